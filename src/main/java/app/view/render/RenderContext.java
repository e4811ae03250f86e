package app.view.render;

/** What a view is rendered from: its model. */
public class RenderContext {
    public final Model model;

    public RenderContext(Model model) {
        this.model = model;
    }

    public static class Model {
        /**
         * Fixed at construction and may be null, since the constructor accepts any String.
         */
        private final String label;

        public Model(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
