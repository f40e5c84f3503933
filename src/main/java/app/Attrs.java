package app;

/** The attributes that ViewStyleHelper reads, handed on from the Material package's R. */
public class Attrs {
    public static final int tv_fontFamily = com.rey.material.R.attr.tv_fontFamily;
}
