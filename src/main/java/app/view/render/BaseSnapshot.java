/*
 * Copies the model's label onto the render context's binding on each update and flags the snapshot
 * as updated.
 */
package app.view.render;

public class BaseSnapshot extends BaseView {
    public BaseSnapshot(RenderContext renderContext) {
        super(renderContext);
    }

    public void update(StatusListener statusListener) {
        // The context must be a BindingRenderContext, or the cast below throws ClassCastException.
        RenderContext renderContext = this.renderContext;
        ((BindingRenderContext) renderContext).binding.label = renderContext.model.getLabel();
        updated = true;
    }
}
