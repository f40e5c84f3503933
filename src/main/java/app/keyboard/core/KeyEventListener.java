package app.keyboard.core;

// Marker interface of the input method service; nothing calls through it.
public interface KeyEventListener {
}
