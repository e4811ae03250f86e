package app.view.render;

/** A view drawn from a render context; {@code updated} tells whether it was refreshed. */
public class BaseView {
    public final RenderContext renderContext;
    /**
     * updated starts false, and setting it is left to callers.
     */
    public boolean updated;

    public BaseView(RenderContext renderContext) {
        this.renderContext = renderContext;
    }
}
