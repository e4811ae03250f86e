package app.view.render;

/** A render context whose values are copied into a binding. */
public class BindingRenderContext extends RenderContext {
    /**
     * Each context owns its own Binding, and its label stays null until copied in.
     */
    public final Binding binding = new Binding();

    public BindingRenderContext(Model model) {
        super(model);
    }

    public static class Binding {
        public String label;
    }
}
