package uniform.custom.statusbar;

/**
 * Called from StatusBarBase once the status bar config is built.
 */
public interface StatusBarListener {
    /**
     * Called when StatusBar is ready.
     *
     * @param config status bar config
     */
    void onStatusBarReady(StatusBarConfig config);
}
