package options;

/** How an image appears when loaded: whether it fades in over the placeholder. */
public final class ImageOptions {
    public final boolean crossFade;

    private ImageOptions(Builder builder) {
        // Copied at build time, so changing the builder afterwards leaves built options unchanged.
        this.crossFade = builder.crossFade;
    }

    public static final class Builder {
        /**
         * When unset it is false, and images appear without fading in.
         */
        private boolean crossFade;

        public Builder crossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
