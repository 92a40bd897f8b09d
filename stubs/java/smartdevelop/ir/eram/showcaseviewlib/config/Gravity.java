package smartdevelop.ir.eram.showcaseviewlib.config;

/** Stand-in for the showcase guide library (not served): where a guide's text stands. */
public enum Gravity {
    /**
     * The library also has auto.
     */
    center
}
