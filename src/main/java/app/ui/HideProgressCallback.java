package app.ui;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;

/**
 * Hides a loading spinner once an image request ends, whether it succeeded or failed. Kinds 0 and
 * 1 expect a ProgressBar as the view. Any other kind expects a DesignViewActivity and hides its
 * progressBar.
 */
public final class HideProgressCallback implements n1.f
{
    public final int kind;
    public final KeyEvent.Callback view;

    public HideProgressCallback(KeyEvent.Callback view, int kind)
    {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void a(Object resource)
    {
        Drawable drawable = (Drawable) resource;
        switch (kind)
        {
            case 0:
                ((ProgressBar)view).setVisibility(View.GONE);
                break;
            case 1:
                ((ProgressBar)view).setVisibility(View.GONE);
                break;
            default:
                ((DesignViewActivity)view).progressBar.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public final void n(Y0.x_2 error)
    {
        // Failure hides the spinner too, so it never keeps spinning over an image that will not
        // arrive.
        switch (kind)
        {
            case 0:
                ((ProgressBar)view).setVisibility(View.GONE);
                break;
            case 1:
                ((ProgressBar)view).setVisibility(View.GONE);
                break;
            default:
                ((DesignViewActivity)view).progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
