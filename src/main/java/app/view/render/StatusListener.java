package app.view.render;

/** Told of a view's status changes. */
public interface StatusListener {
    /**
     * Receives the BaseView itself, so a listener can read its updated flag and render context.
     */
    void onStatusChanged(BaseView view);
}
