/*
 * Shows one image full screen with pinch zoom, taking its URL from the fragment arguments that
 * newInstance sets. onCreate reads the URL and onCreateView inflates the layout and attaches the
 * zoom helper to the image view. onActivityCreated then starts the Glide load, so the view fields
 * are set before the load callbacks use them. During a network load the progress bar is shown,
 * then hidden on success or failure. Tapping the image closes the host activity.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.ui.view.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {

  private String          url;
  private ImageView       imageView;
  private ProgressBar     progressBar;
  private PhotoViewAttacher photoViewAttacher;

  /**
   * Stores the URL under the "url" key that onCreate reads back; a null or empty URL later selects
   * the bundled image instead of a network load.
   */
  public static ImageDetailFragment newInstance(String url) {
    final ImageDetailFragment f = new ImageDetailFragment();
    final Bundle args = new Bundle();
    args.putString("url", url);
    f.setArguments(args);
    return f;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (TextUtils.isEmpty(url))
      Glide.with(this).load(Integer.valueOf(R.mipmap.park_detail)).into(imageView);
    else {
      // The placeholder shows the same bundled image while the network load runs; the custom
      // target lets the progress bar and zoom helper follow the load state.
      Glide.with(this).load(url).placeholder(R.mipmap.park_detail).into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
              super.onResourceReady(resource, glideAnimation);
              imageView.setImageDrawable(resource);
              progressBar.setVisibility(View.GONE);
              // Tells the zoom helper that the drawable changed, so it refits its scaling to the
              // loaded image rather than the placeholder.
              photoViewAttacher.update();

            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
              progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
              progressBar.setVisibility(View.GONE);
              // Data that cannot be decoded fails with no exception.
              ToastUtil.show(getActivity(), e != null ? e.getMessage() : getString(R.string.image_load_fail));
            }
          });
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no arguments bundle, url stays null, which onActivityCreated treats the same as an
    // empty URL.
    url = getArguments() != null ? getArguments().getString("url") : null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
    progressBar = (ProgressBar) v.findViewById(R.id.loading);
    imageView = (ImageView) v.findViewById(R.id.image);
    photoViewAttacher = new PhotoViewAttacher(imageView);
    photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
      @Override
      public void onViewTap(View view, float x, float y) {
        // overridePendingTransition(0, 0) right after finish suppresses the exit animation, so the
        // image closes at once.
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
      }
    });

    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the zoom helper built in onCreateView; a new one is created if the view is inflated
    // again.
    photoViewAttacher.cleanup();
  }

  @Override
  public void onPause() {
    super.onPause();
    imageView.destroyDrawingCache();
  }
}
