package ui;

/**
 * Delayed first load of a {@link GridFragment} (GridFragment.loadData, source 0). kind 0: the
 * first page of the grid's section is requested.
 */
public final class InitialLoadRunnable implements Runnable {

    public final GridFragment fragment;
    public final int kind;

    public InitialLoadRunnable(GridFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            default:
                // The grid may have been closed during the delay.
                if (!fragment.isAdded()) {
                    return;
                }
                String code = fragment.sectionCode == null ? "" : fragment.sectionCode;
                String path = fragment.targetPath != null ? fragment.targetPath : "";
                fragment.loadSection(code, path);
                break;
        }
    }
}
