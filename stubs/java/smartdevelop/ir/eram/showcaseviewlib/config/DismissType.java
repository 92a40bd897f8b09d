package smartdevelop.ir.eram.showcaseviewlib.config;

/** Stand-in for the showcase guide library (not served): what dismisses a guide. */
public enum DismissType {
    /**
     * The library also has outside and targetView.
     */
    anywhere
}
