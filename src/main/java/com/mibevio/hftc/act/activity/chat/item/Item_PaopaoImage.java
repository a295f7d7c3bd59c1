/*
 * Image bubble. After the shared bubble binding, it picks the image source: the message's local
 * file, wrapped as a file URI, when it exists on disk, otherwise the remote URL. It shows that
 * image in a progress image view. It keeps its own copies of the list, the position and the
 * gallery pager. A tap builds one-item thumbnail and full-image lists and asks the pager to zoom
 * from the layout's placeholder grid. Only delete is offered on long press.
 */
package com.mibevio.hftc.act.activity.chat.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mibevio.hftc.R;
import com.mibevio.hftc.act.widget.ProgressImageView2;
import com.mibevio.hftc.component.gallery.GalleryPager;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.ImageDisplayUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class Item_PaopaoImage extends Item_Paopao {

    protected ProgressImageView2 ivImage;

    /**
     * These fields hide the base class's msgList and position. The tap listener reads these,
     * getMessage() reads the base ones, and updateUI sets both pairs to the same values.
     */
    List<EMMessage> msgList;
    int position;
    /**
     * Set only at the end of the four-argument updateUI, and the tap listener dereferences it, so
     * rows must be bound through that overload before they are tapped.
     */
    GalleryPager galleryPager;

    public Item_PaopaoImage(Context context) {
        super(context);
    }

    public Item_PaopaoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        super.init();
        ivImage = (ProgressImageView2) findViewById(R.id.ivImage);
    }

    /**
     * This overloads rather than overrides the base updateUI; the extra pager argument is what the
     * tap listener uses.
     */
    public void updateUI(final List<EMMessage> msgList, final int position, Person person, GalleryPager galleryPager) {
        // 父级气泡逻辑
        super.updateUI(msgList, position, person);
        this.msgList = msgList;
        this.position = position;
        // 子级逻辑
        // 1st 取图片路径，在本地路径和远程获取路径中选一个
        ImageMessageBody imgBody = (ImageMessageBody) getMessage().getBody();
        String filePath = imgBody.getLocalUrl();
        // A local path whose file no longer exists, for example after the cached copy is deleted,
        // falls back to the remote URL.
        if (filePath != null && new File(filePath).exists()) {
            filePath = ImageDownloader.Scheme.FILE.wrap(filePath);
        } else {
            filePath = imgBody.getRemoteUrl();
        }
        // 2nd 展示图
        ImageDisplayUtil.displayPaoPaoImage(ivImage, filePath);
        // 3rd this.galleryPager, 本地放大
        this.galleryPager = galleryPager;
    }

    @Override
    public OnClickListener givePaoPaoClickListener(EMMessage msg) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the message at click time from this class's fields, which updateUI sets
                // after the base call has created this listener.
                EMMessage message = msgList.get(position);
                // 图片路径
                ImageMessageBody imageMessageBody = (ImageMessageBody) message.getBody();
                // 缩略图路径
                List<String> thumbList = new ArrayList<String>();
                // Each list holds exactly one entry, so the single image is the only one the zoom
                // can show.
                thumbList.add(imageMessageBody.getThumbnailUrl());

                // 原图路径：本地文件存在则用本地，否则用远程
                List<String> urlList = new ArrayList<String>();
                String filePath = imageMessageBody.getLocalUrl();
                if (filePath != null && new File(filePath).exists()) {
                    filePath = ImageDownloader.Scheme.FILE.wrap(filePath);
                } else {
                    filePath = imageMessageBody.getRemoteUrl();
                }
                urlList.add(filePath);

                // 为了给图片放大镜提供原生UI
                galleryPager.zoomImageFromThumb(giveFakeGrid(), 0, thumbList, urlList, 0);

            }
        };
    }

    @Override
    protected String[] giveOperateStringArray() {
        // Only the delete label, which the base long-press handler matches literally.
        return new String[]{"删除气泡"};
    }

    /**
     * Returns the layout view used as the zoom origin; both subclasses look up R.id.fakeGrid in
     * their own layout.
     */
    protected abstract ViewGroup giveFakeGrid();

}
