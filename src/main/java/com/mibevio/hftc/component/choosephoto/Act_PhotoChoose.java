/*
 * Reads every image path from the media store into picList during setup and shows them in a
 * three-column grid. The user's picks go into chosenList, which drives both the check marks and
 * the subtitle counter. Each tap goes through onPicClick, which toggles the pick, refreshes grid
 * and counter, and may end the screen; 完成 ends it too. The result intent carries chosenList and
 * the level's ordinal, which the two static readers decode.
 */
package com.mibevio.hftc.component.choosephoto;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.act.base.Act_Common_Linear;
import com.mibevio.hftc.util.BmpUtil;
import com.mibevio.hftc.util.DoUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片选择器: the device's pictures, newest first. Up to maxCount of them are chosen; "完成" hands
 * their paths back in the order chosen, with the chosen definition ("原图" for EXTREME). With
 * autoFinish the screen returns as soon as maxCount are chosen.
 */
public class Act_PhotoChoose extends Act_Common_Linear {

    private int maxCount;
    private String title;
    private boolean autoFinish;
    private List<String> picList = new ArrayList<String>();
    /**
     * An ArrayList because putStringArrayListExtra needs that type. Picks are appended, so the
     * list keeps the order of tapping.
     */
    private ArrayList<String> chosenList = new ArrayList<String>();
    private BmpUtil.DefinationLevel defination = BmpUtil.DefinationLevel.STANDARD;
    private BaseAdapter adapter;

    /**
     * title may be null, in which case onCreate shows 选择图片.
     */
    public static Intent createIntent(Context ctx, int maxCount, String title, boolean autoFinish) {
        Intent it = new Intent(ctx, Act_PhotoChoose.class);
        it.putExtra("maxCount", maxCount);
        it.putExtra("title", title);
        it.putExtra("autoFinish", autoFinish);
        return it;
    }

    /**
     * Returns null when the intent holds no list under "picList".
     */
    public static List<String> getResultPicList(Intent it) {
        return it.getStringArrayListExtra("picList");
    }

    public static BmpUtil.DefinationLevel getResultDefinationLevel(Intent it) {
        // A missing level reads as ordinal 0, whatever int2enum maps that to.
        return BmpUtil.DefinationLevel.int2enum(it.getIntExtra("defination", 0));
    }

    @Override
    protected void initData() {
        maxCount = getIntent().getIntExtra("maxCount", 1);
        title = getIntent().getStringExtra("title");
        autoFinish = getIntent().getBooleanExtra("autoFinish", false);
        // Only the DATA column (the file path) is fetched, newest added first. A null cursor
        // leaves picList empty and the grid blank.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                picList.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarM().setHomeBtnAsBack(this);
        getActionBarM().setTittle(title == null ? "选择图片" : title);
        getActionBarM().addTextButton("原图", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches only between STANDARD and EXTREME. The level is passed back with the
                // result and does not affect the thumbnails.
                defination = defination == BmpUtil.DefinationLevel.STANDARD
                        ? BmpUtil.DefinationLevel.EXTREME : BmpUtil.DefinationLevel.STANDARD;
                updateTitle();
            }
        });
        getActionBarM().addTextButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        updateTitle();

        // Square cells one third of the screen width, matching the three columns.
        final int size = mScrnWidth / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new ParentAdapter() {
            @Override
            public int getCount() {
                return picList.size();
            }

            @Override
            public String getItem(int position) {
                return picList.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell already has the ImageView as child 0 and the check mark as
                // foreground, so only the image and the mark are updated below.
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(Act_PhotoChoose.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    ImageView iv = new ImageView(Act_PhotoChoose.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(iv, size, size);
                    // mutate gives each cell its own copy of the check mark, so setting its alpha
                    // on one cell leaves the mark on the others unchanged.
                    cell.setForeground(getResources().getDrawable(android.R.drawable.checkbox_on_background).mutate());
                    cell.setForegroundGravity(Gravity.TOP | Gravity.RIGHT);
                }
                // FILE.wrap turns the plain path into a file URI, the form the image loader takes
                // for local files.
                ImageLoaderUtil.getImageLoader(Act_PhotoChoose.this).displayImage(
                        ImageDownloader.Scheme.FILE.wrap(getItem(position)), (ImageView) cell.getChildAt(0),
                        ImageLoaderUtil.getDioSquareSmall());
                // Alpha 255 shows the mark and 0 hides it. The state is read from chosenList on
                // every bind, so a recycled cell never keeps the previous picture's mark.
                cell.getForeground().setAlpha(chosenList.contains(getItem(position)) ? 255 : 0);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPicClick(picList.get(position));
            }
        });
        mParent.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void onPicClick(String path) {
        // Tapping a chosen picture always unchooses it, even at the limit; only new picks are
        // refused once maxCount is reached.
        if (chosenList.contains(path)) {
            chosenList.remove(path);
        } else if (chosenList.size() < maxCount) {
            chosenList.add(path);
        } else {
            DoUtil.showToast(this, "最多选择" + maxCount + "张");
        }
        // The whole grid is rebound because the check marks are set only in getView.
        adapter.notifyDataSetChanged();
        updateTitle();
        // With maxCount 1 and autoFinish, the first pick returns at once. With maxCount 0, any tap
        // shows the toast and then returns an empty list, since 0 == 0.
        if (autoFinish && chosenList.size() == maxCount) {
            finishWithResult();
        }
    }

    private void updateTitle() {
        getActionBarM().setTittle2("已选" + chosenList.size() + "/" + maxCount
                + (defination == BmpUtil.DefinationLevel.EXTREME ? " 原图" : ""));
    }

    private void finishWithResult() {
        Intent it = new Intent();
        it.putStringArrayListExtra("picList", chosenList);
        // The level travels as its ordinal, the form getResultDefinationLevel decodes.
        it.putExtra("defination", defination.ordinal());
        setResult(RESULT_OK, it);
        finish();
    }
}
