/*
 * ImageView that loads images through Glide with options read from XML attributes: fade duration,
 * circle crop with a border, rounded corners, placeholder and failure images. Each setImageUriPath
 * call builds a new request and hands it to loadImage, which adds the cross-fade, transformations,
 * error and placeholder drawables and the disk cache strategy to one RequestOptions instance kept
 * for the view's lifetime, then loads into the view. Drawables and the border colour are resolved
 * through the skin library, so they follow the skin active when they are looked up.
 */
package com.tellabex.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tellabex.common.R;
import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.imageloader.transform.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import skin.support.content.res.SkinCompatResources;

import android.graphics.drawable.Drawable;

@SuppressLint("AppCompatCustomView")
public class BstImageView extends ImageView {
    private int fadeDuration;
    private boolean roundAsCircle;
    private RequestOptions requestOptions;
    private int roundingBorderWidth;
    @ColorRes
    private int roundingBorderColor;
    private RequestBuilder<Drawable> request;
    private int failureResId;
    private RoundedCorners roundedCorners;
    private int roundRadius;
    /**
     * Sentinel meaning an attribute was not set; readAttributes uses it as the default for the
     * fade duration and the resource ids.
     */
    private final int initialValue = -1;
    private boolean fadeEnabled = true;
    private int placeholderResId;
    private CircleTransform circleTransform;
    /**
     * Disk cache strategy applied to every load; ALL caches both the original data and the
     * transformed result.
     */
    private DiskCacheStrategy priority = DiskCacheStrategy.ALL;

    public BstImageView(Context context) {
        super(context);
        roundRadius = 0;
        this.roundAsCircle = false;
        initOptions();
    }

    public BstImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        roundRadius = 0;
        this.roundAsCircle = false;
        readAttributes(context, attrs);
        initOptions();
    }

    public BstImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundRadius = 0;
        this.roundAsCircle = false;
        readAttributes(context, attrs);
        initOptions();
    }

    private void initOptions(){
        requestOptions = new RequestOptions();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.BstImageView);
        // Resource ids are kept rather than resolved here, so loadImage can resolve them through
        // the skin library at load time.
        fadeDuration = a.getInt(R.styleable.BstImageView_fadeDuration, -1);
        roundAsCircle = a.getBoolean(R.styleable.BstImageView_roundAsCircle, false);
        roundingBorderWidth = a.getDimensionPixelSize(R.styleable.BstImageView_roundingBorderWidth, 0);
        roundingBorderColor = a.getResourceId(R.styleable.BstImageView_roundingBorderColor, -1);
        placeholderResId = a.getResourceId(R.styleable.BstImageView_placeholderImage, -1);
        failureResId = a.getResourceId(R.styleable.BstImageView_failureImage, -1);
        roundRadius = a.getDimensionPixelSize(R.styleable.BstImageView_roundRadius, 0);
        a.recycle();
    }

    public void setImageUriPath(String uri){
        request = Glide.with(this).load(uri);
        loadImage();
    }

    /**
     * A resource id of 0 is ignored; any other id is loaded as an android.resource URI built from
     * the package name and the id.
     */
    public void setImageUriPath(@DrawableRes int resId){
        if(resId == 0) return;
        if(getResources() == null) return;
        Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + resId);
        request = Glide.with(this)
                .load(uri)
                .apply(requestOptions);
        loadImage();
    }

    protected void loadImage() {
        if(request == null) return;
        if (fadeEnabled) {
            // A duration of -1 means none was set, so Glide's default cross-fade duration is used.
            if (fadeDuration != initialValue) {
                request.transition(DrawableTransitionOptions.withCrossFade(fadeDuration));
            } else {
                request.transition(DrawableTransitionOptions.withCrossFade());
            }
        }
        if (roundAsCircle) {
            requestOptions.transform(getCircleTransform());
        }
        if(roundRadius != 0){
            requestOptions.transform(getRoundedCorners());
        }
        if (failureResId != initialValue) {
            requestOptions.error(SkinCompatResources.getDrawable(getContext(),failureResId));
        }
        if (placeholderResId != initialValue) {
            requestOptions.placeholder(SkinCompatResources.getDrawable(getContext(),placeholderResId));
        }
        requestOptions.diskCacheStrategy(priority);
        request.apply(requestOptions);
        // into cancels any earlier request targeting this view before starting the new one.
        request.into(this);
    }

    /**
     * Built on first use and then cached, so the border colour is resolved from the skin only
     * once; with no colour attribute the border colour is 0.
     */
    private CircleTransform getCircleTransform() {
        if (circleTransform == null) {
            int rw = 0;
            if (roundingBorderColor != initialValue) {
                rw = SkinCompatResources.getColor(ApplicationHolder.getApplication(),roundingBorderColor);
            }
            circleTransform = new CircleTransform(getContext(), roundingBorderWidth, rw);
        }
        return circleTransform;
    }

    private RoundedCorners getRoundedCorners() {
        if (roundedCorners == null) {
            roundedCorners = new RoundedCorners(roundRadius);
        }
        return roundedCorners;
    }

}
