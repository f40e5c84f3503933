package app.common.text.util;

public class StringBuilders {

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
