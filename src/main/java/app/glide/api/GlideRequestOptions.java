/*
 * Narrows the return type of every chainable RequestOptions method to GlideRequestOptions, so
 * option chains keep the project type and can be passed straight to
 * GlideRequestManager.setRequestOptions without being rewrapped. Each override calls the base
 * implementation and casts the result. The cast holds because the base methods return either this
 * instance or a clone of it, and Object.clone keeps the runtime class. No fields are added, so all
 * state, including the lock and auto-clone flags, lives in the base class. A locked instance must
 * be copied with clone() or put in auto-clone mode before it can be changed again.
 */
package app.glide.api;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class GlideRequestOptions extends RequestOptions
        implements Cloneable {

    // The public no-argument constructor lets GlideRequestManager build an empty instance and then
    // fill it through apply().
    public GlideRequestOptions() {
    }

    @Override
    @CheckResult
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        // Copies the settings that the given options explicitly set onto this instance. Settings
        // the argument leaves unset keep their current values here, which is how
        // GlideRequestManager converts a plain RequestOptions.
        return (GlideRequestOptions) super.apply(baseRequestOptions);
    }

    @Override
    @CheckResult
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        // The multiplier scales the target size used for decoding; for example, 0.5 with a 400 by
        // 300 target decodes at about 200 by 150.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        // When the flag is true, a request that misses both the memory cache and the disk cache
        // fails instead of fetching the source.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy decides whether the source data, the transformed result, both or neither
        // are written to the disk cache.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        // In Glide, the placeholder is shown while the load runs. The Drawable and resource-id
        // overloads each store their own value for the same slot.
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    public GlideRequestOptions fallback(@Nullable Drawable drawable) {
        // The fallback is used when the model is null; error drawables are used when a non-null
        // model fails to load.
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    public GlideRequestOptions fallback(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    public GlideRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    public GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    public GlideRequestOptions theme(@Nullable Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    @CheckResult
    public GlideRequestOptions override(int width, int height) {
        // Fixed pixel dimensions replace the size measured from the target view. override(int
        // size) applies the same value to both width and height, so 120 gives a 120 by 120
        // request.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    public GlideRequestOptions override(int size) {
        return (GlideRequestOptions) super.override(size);
    }

    @Override
    @CheckResult
    public GlideRequestOptions signature(@NonNull Key signature) {
        // The signature becomes part of the cache key, so changing it makes earlier cached results
        // miss for the same model.
        return (GlideRequestOptions) super.signature(signature);
    }

    @CheckResult
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        // The optional variants skip resource types that have no matching transformation instead
        // of failing the load; the non-optional forms that follow require one.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @CheckResult
    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @CheckResult
    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @CheckResult
    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @CheckResult
    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @CheckResult
    @Override
    public GlideRequestOptions circleCrop() {
        // circleCrop crops to a centred square and masks it to a circle, so a 200 by 100 source
        // gives a 100 by 100 round image.
        return (GlideRequestOptions) super.circleCrop();
    }

    @CheckResult
    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @CheckResult
    @Override
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Replaces any earlier bitmap transformation rather than adding to it; the varargs
        // overload below applies several transformations in order as one.
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @Override
    @SafeVarargs
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap>... transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @Override
    public <Y> GlideRequestOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Registers the transformation for one resource class only, so other decoded types keep
        // their own transformations.
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }

    @CheckResult
    @Override
    public GlideRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @CheckResult
    @Override
    public <Y> GlideRequestOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @CheckResult
    @Override
    public GlideRequestOptions dontTransform() {
        // Clears any transformations set so far, including ones added by the crop and fit helpers
        // above.
        return (GlideRequestOptions) super.dontTransform();
    }

    @CheckResult
    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @Override
    public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // The value is stored under the typed option key; setting the same option again overwrites
        // the earlier value.
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    @Override
    public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @Override
    public GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @CheckResult
    @Override
    public GlideRequestOptions format(@NonNull DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @CheckResult
    @Override
    public GlideRequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        // The frame time is in microseconds, and the annotation requires a value of zero or more;
        // for example, 2,000,000 picks the frame nearest two seconds into a video.
        return (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    @CheckResult
    @Override
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @Override
    public GlideRequestOptions timeout(int value) {
        // The timeout value is passed unchanged to the base class, which uses it for network
        // fetches.
        return (GlideRequestOptions) super.timeout(value);
    }

    @CheckResult
    @Override
    public GlideRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // The annotation limits quality to 0 through 100. It only matters for lossy encode formats
        // used when transformed bitmaps are written to the disk cache.
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    @CheckResult
    @Override
    public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    @CheckResult
    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @SuppressWarnings({"MethodDoesntCallSuperMethod", "CloneDoesntCallSuperClone", "CloneDoesntDeclareCloneNotSupportedException"})
    @CheckResult
    @Override
    public GlideRequestOptions clone() {
        // Returns an independent copy that is not locked, so it can be changed after the original
        // has been locked.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions lock() {
        // After locking, changing this instance fails unless auto-clone is on. Option sets shared
        // as defaults are kept this way.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public GlideRequestOptions autoClone() {
        // With auto-clone on, each later setter applies to a fresh clone and returns it, leaving
        // the locked original unchanged; the casts above hold for that clone too.
        return (GlideRequestOptions) super.autoClone();
    }
}
