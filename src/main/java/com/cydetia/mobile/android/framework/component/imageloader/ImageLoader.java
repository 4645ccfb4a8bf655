/*
 * Wraps the Universal Image Loader singleton to load images into views, into callbacks or
 * synchronously, and to clear its caches. Setup runs only once the storage permission check
 * passes, and it puts the disk cache in the app's download picture folder. Disk file names are MD5
 * hashes of the URI with "version=" plus the app version removed, so URIs that differ only by that
 * text share one file. displayImage sets the loader up on first use and evicts avatar URLs before
 * each display. The loadImage, loadImageSync, cache and directory methods call the singleton
 * directly without setting it up first.
 */
package com.cydetia.mobile.android.framework.component.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.tools.PermissionUtil;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

public class ImageLoader {
    
    /**
     * Filled on the first getDefaultOptions call and reused: resource 0 for every placeholder,
     * with both memory and disk caching on.
     */
    static private DisplayImageOptions defaultOptions = null;

    public static void initImageLoader() {
        Context context = DJUtil.application();
        initImageLoader(context);
    }

    /**
     * Does nothing when the context is null or the permission check fails, so the singleton stays
     * uninitialised and displayImage tries again on its next call; the builder always uses
     * DJUtil's application context, not the one passed in.
     */
    public static void initImageLoader(Context context) {
        if (context != null && PermissionUtil.verifyStoragePermissions(context)) {
            com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

            // Worker threads run at NORM_PRIORITY - 2, which is 3.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(DJUtil.application())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCache(new UnlimitedDiscCache(FileUtil.getDownloadPictureFolder(), null, new Md5FileNameGenerator() {
                        @Override
                        public String generate(String imageUri) {
                            if (StringUtil.isNotEmpty(imageUri)) {
                                String versionStr = "version=" + PhoneUtil.getAppVersion(DJUtil.application());
                                if (imageUri.contains(versionStr)) {
                                    imageUri = imageUri.replace(versionStr, "");
                            }
                            }
                            return super.generate(imageUri);
                        }
                    }))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs() // Remove for release app
                    .build();// Initialize ImageLoader with configuration.
            // init is only reached from here, after permission passed.
            if(config != null){
               imageLoader.init(config);
            }

        }

    }

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null);
    }
    
    public static void displayImage(String url, ImageView imageView, ImageLoadingListener loadListener) {
        displayImage(url, imageView, loadListener, null);
    }

    /**
     * The context comes from imageView, so the view must not be null; when setup or permission
     * fails, the view is left unchanged and no listener is called.
     */
    public static void displayImage(String url, ImageView imageView, ImageLoadingListener loadListener, ImageLoadingProgressListener progressListener) {
        Context mContext = imageView.getContext();
        if (mContext != null) {
            if (PermissionUtil.verifyStoragePermissions(mContext)) {
                if(!isInitedLoadImage()) {
                    initImageLoader(mContext);
                }
                // Checked again because initImageLoader may have returned without setting up.
                if (isInitedLoadImage()) {

                    // 头像地址不变但内容会变, 先清掉旧缓存
                    if(StringUtil.isNotEmpty(url) && url.contains("mobile/avatar/download")){
                        // The entry is removed from both the disk and memory caches, so neither
                        // layer can serve the old bytes, and each avatar display downloads again.
                        DiskCacheUtils.removeFromCache(url, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
                        MemoryCacheUtils.removeFromCache(url, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache());
                    }
                    // Uses the shared default options, so the result is cached in memory and on
                    // disk.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, getDefaultOptions(), loadListener, progressListener);
                }
            }
        }
    }

    public static boolean isInitedLoadImage(){
        return  com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited();
    }


    /**
     * 加载网络图片, 不缓存到内存也不缓存到磁盘
     *
     * @param uri
     */
    public static void loadImageNoCache(String uri) {
        // Resource id 0 is used for the loading, empty and failure images alike.
        loadImage(uri, null, getLoaderOption(0, false, false), null, null);    //不缓存到内存和磁盘
    }

    /**
     * 加载网络图片, 缓存到内存不缓存到磁盘
     * @param uri
     */
    public static void loadImageCacheInMemory(String uri) {
        loadImage(uri, null, getLoaderOption(0, true, false), null, null);
    }
    public static void loadImageCacheInMemory(String uri, ImageLoadingListener listener) {
        loadImage(uri, null, getLoaderOption(0, true, false), listener, null);
    }


    /**
     * Uses the default options, so the image is cached in memory and on disk.
     */
    public static void loadImage(String uri, ImageLoadingListener listener) {
        loadImage(uri, null, getDefaultOptions(), listener, null);
    }


    /**
     * 异步加载图片, 结果通过 listener 回调
     */
    public static void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options,
                                        ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // Unlike displayImage, this does not set up the loader first, so it relies on
        // initImageLoader having already run.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(uri, targetImageSize, options, listener, progressListener);
    }


    /**
     * Blocks the calling thread until the bitmap is decoded.
     */
    public static Bitmap loadImageSync(String uri) {
        return loadImageSync(uri, getDefaultOptions());
    }

    public static Bitmap loadImageSync(String uri, DisplayImageOptions options) {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(uri, options);
    }


    /**
     * Once set up, this is the download picture folder passed to UnlimitedDiscCache.
     */
    public static File getCacheDirectory() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory();
    }

    public static void clearMemoryCache() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }

    public static void clearDiskCache() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * Clears the memory cache first, then the disk cache.
     */
    public static void clearCache() {
        clearMemoryCache();
        clearDiskCache();
    }

    /**
     * Returns default display image options.
     * 返回缺省配置
     *
     * @return
     */
    public static DisplayImageOptions getDefaultOptions() {
        if(defaultOptions == null){
           defaultOptions = getLoaderOption(0,  true, true);
        }
        return  defaultOptions;
    }



    /**
     * 通过参数获得图片加载配置项
     *
     * @param loadImagePicID  加载时显示的图片ID
     * @param emptyImagePicID Uri为空时显示的图片
     * @param failImagePicID  加载失败时显示的图片ID
     * @return 返回图片加载配置项
     */
    @SuppressWarnings("deprecation")
    public static DisplayImageOptions getLoaderOption(Integer loadImagePicID, Integer emptyImagePicID, Integer failImagePicID, Boolean cacheInMemory, Boolean cacheOnDisk) {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 100x100 image takes
        // 20,000 bytes.
        return new DisplayImageOptions.Builder().showImageOnLoading(loadImagePicID)//图片正在下载时显示的图片
                .showImageForEmptyUri(emptyImagePicID)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(failImagePicID)//图片下载失败后显示的图片
                .cacheInMemory(cacheInMemory)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(cacheOnDisk).considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();
    }


    /**
     * 通过参数获得图片加载配置项
     *
     * @param commonLoadPicID 各种时候显示的图片ID
     * @return 返回图片加载配置项
     */
    @SuppressWarnings("deprecation")
    public static DisplayImageOptions getLoaderOption(Integer commonLoadPicID, Boolean cacheInMemory, Boolean cacheOnDisk) {
        // Uses one resource id for the loading, empty and failure images.
        return ImageLoader.getLoaderOption(commonLoadPicID, commonLoadPicID, commonLoadPicID, cacheInMemory, cacheOnDisk);
    }

}
