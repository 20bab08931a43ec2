package app.connect.ui;

import android.view.View;

/**
 * A click does nothing; kind only names the screen: 0 keyboard, 1 media, 2 numpad, 3 touchpad.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }
}
