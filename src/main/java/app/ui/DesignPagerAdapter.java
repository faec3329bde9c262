/*
 * Builds ViewPager pages that each show a zoomable design image, its "DN-" code and the host's
 * user id. The pager calls getCount, then instantiateItem, which inflates a page, adds it to the
 * container and returns the root view as the page key. isViewFromObject matches that key, and
 * destroyItem removes it. Both modes run the same steps and differ only in where the user id and
 * the Glide context come from. Page data is read by position from the static Constants.designList
 * at the moment each page is built.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cart.DesignDetailFragment;
import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.model.CategoryImageDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.selbeto.mahalaxmidesign.widget.TouchImageView;

/**
 * Pager with one zoomable page per entry in Constants.designList. Mode 0 is built from a
 * SearchDesignViewActivity and mode 1 from a DesignDetailFragment. The mode decides which type
 * host is cast to in instantiateItem.
 */
public final class DesignPagerAdapter extends androidx.viewpager.widget.PagerAdapter
{
    public final int mode;
    public final Object host;
    /**
     * Taken from the host once at construction and reused for every page.
     */
    public final LayoutInflater inflater;

    public DesignPagerAdapter(SearchDesignViewActivity activity)
    {
        this.mode = 0;
        this.host = activity;

        this.inflater = activity.getLayoutInflater();
    }

    public DesignPagerAdapter(DesignDetailFragment fragment)
    {
        this.mode = 1;
        this.host = fragment;

        LayoutInflater inflater = fragment.getLayoutInflater();
        this.inflater = inflater;
    }

    @Override
    public final int getCount()
    {
        switch (mode)
        {
            case 0:
                // The size is read live from the shared static list, so a change to that list must
                // be followed by notifyDataSetChanged before the pager sees it.
                return Constants.designList.size();
            default:
                return Constants.designList.size();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        // A page is matched by the view that instantiateItem returned, since that view is itself the page
        // object.
        switch (mode)
        {
            case 0:
                return view.equals(object);
            default:
                return view.equals(object);
        }
    }

    @Override
    public final View instantiateItem(ViewGroup container, int position)
    {
        View viewLayout;
        switch (mode)
        {
            case 0:
                // Inflates without attaching, and the view is added by hand below so that it is
                // added exactly once.
                viewLayout = this.inflater.inflate(R.layout.fragment_design_view, container, false);

                TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.zoomable_imageview);
                ProgressBar progressBar =  (ProgressBar) viewLayout.findViewById(R.id.progressbar);
                // Lets the user zoom up to five times the fitted size.
                imgDisplay .setMaxZoom(5f);

                TextView lblCode = (TextView) viewLayout.findViewById(R.id.lblCode);
                TextView lblUserName = (TextView) viewLayout.findViewById(R.id.lblUserName);
                SearchDesignViewActivity searchDesignViewActivity = (SearchDesignViewActivity) host;

                lblUserName.setText(searchDesignViewActivity.userId);
                // A design code of 57 shows as "DN-57".
                lblCode.setText("DN-" + ((CategoryImageDataModel) Constants.designList.get(position)).getDesign_code());

                // Glide is bound to the activity's lifecycle. The placeholder and the error image
                // use the same drawable resource. HideProgressCallback kind 0 hides this page's
                // spinner on both success and failure.
                com.bumptech.glide.Glide.with(searchDesignViewActivity).load(((CategoryImageDataModel) Constants.designList.get(position)).getDesign_image())
                        .apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().placeholder(2131099682)).error(2131099682))
                        .listener(new HideProgressCallback(progressBar,0))
                        .into(imgDisplay);

                // Adding Layout to the view pager
                (container).addView(viewLayout, 0);

                break;

            default:
                viewLayout = this.inflater.inflate(R.layout.fragment_design_view, container, false);

                TouchImageView fragmentImgDisplay = (TouchImageView) viewLayout.findViewById(R.id.zoomable_imageview);
                ProgressBar fragmentProgressBar =  (ProgressBar) viewLayout.findViewById(R.id.progressbar);
                fragmentImgDisplay .setMaxZoom(5f);

                TextView fragmentLblCode = (TextView) viewLayout.findViewById(R.id.lblCode);
                TextView fragmentLblUserName = (TextView) viewLayout.findViewById(R.id.lblUserName);
                // The cast only holds because the fragment constructor is the one that sets mode
                // 1.
                DesignDetailFragment designDetailFragment = (DesignDetailFragment) host;

                fragmentLblUserName.setText(designDetailFragment.userId);
                fragmentLblCode.setText("DN-" + ((CategoryImageDataModel) Constants.designList.get(position)).getDesign_code());

                // requireActivity throws IllegalStateException if the fragment is not attached
                // when a page is built.
                androidx.fragment.app.FragmentActivity fragmentActivity = designDetailFragment.requireActivity();

                // Kind 1 hides the page's own ProgressBar in the same way kind 0 does.
                com.bumptech.glide.Glide.with(fragmentActivity).load(((CategoryImageDataModel) Constants.designList.get(position)).getDesign_image())
                        .apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().placeholder(2131099682)).error(2131099682))
                        .listener(new HideProgressCallback(fragmentProgressBar,1))
                        .into(fragmentImgDisplay);

                // Adding Layout to the view pager
                (container).addView(viewLayout, 0);

        }
        // The returned view is the page key later checked in isViewFromObject and removed in destroyItem.
        return viewLayout;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        switch (mode)
        {
            case 0:
                // Removes the exact view that instantiateItem added for this page.
                container.removeView((View) object);
                break;

            default:
                // Same removal as mode 0, since pages are built identically.
                container.removeView((View) object);
        }
    }

    @Override
    public final int getItemPosition(Object object)
    {
        switch (mode)
        {
            case 0:
                // Every object gets -2 in both modes, so all pages are treated alike when the data
                // set changes.
                return -2;
            default:
                return -2;
        }
    }
}
