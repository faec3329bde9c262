/*
 * Glide request listener that hides a loading spinner once an image request ends, whether it
 * succeeded or failed. Kinds 0 and 1 treat view as the ProgressBar itself. Any other kind treats
 * it as a DesignViewActivity and hides that activity's progressBar. Both callbacks return false,
 * so Glide still sets the image or the error drawable on its target.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;

public final class HideProgressCallback implements RequestListener<Drawable>
{
    public final int kind;
    /**
     * Typed as KeyEvent.Callback, which both View and Activity implement, so one field can hold
     * either a spinner or an activity.
     */
    public final KeyEvent.Callback view;

    public HideProgressCallback(KeyEvent.Callback view, int kind)
    {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
    {
        switch (kind)
        {
            case 0:
                ((ProgressBar)view).setVisibility(View.GONE);
                break;
            case 1:
                ((ProgressBar)view).setVisibility(View.GONE);
                break;
            // A kind other than 0 or 1 with a plain ProgressBar fails this cast with
            // ClassCastException.
            default:
                ((DesignViewActivity)view).progressBar.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource)
    {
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
        return false;
    }
}
