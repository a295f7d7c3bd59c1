/*
 * Receives content that other apps send here and routes it to a screen inside the app. onCreate
 * sorts the incoming intent by action and MIME type into plain text, one image or several images.
 * Each path shows a two-item dialog: the first item leads to the post editor or the square share,
 * and the second to sharing with friends. Image addresses are resolved through the media store
 * into file paths with a file scheme prefix. Each target is started for a result, and
 * onActivityResult closes this activity once it returns.
 */
package com.mibevio.hftc.act.activity.commom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.mibevio.hftc.act.activity.blog.blogwrite.Act_Write;
import com.mibevio.hftc.act.activity.main.main.Act_Main;
import com.mibevio.hftc.component.share.InnerShare;
import com.mibevio.hftc.component.share.InnerShareFactory;
import com.mibevio.hftc.component.share.InnerShareIntentFactory;
import com.mibevio.hftc.util.DoUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Act_FormShare extends Activity {
	
	/**
	 * Request codes for the started screens, which onActivityResult uses to decide whether to open
	 * the main screen.
	 */
	public static final int GOTO_WRITE=0;
	public static final int GOTO_SHARE_SQUARE=1;
	public static final int GOTO_SHARE_FRIEND=2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		// Any other action, or a missing type, shows no dialog. A type that is neither plain text
		// nor an image is ignored too.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				handleSendText(intent); // Handle text being sent
			} else if (type.startsWith("image/")) {
				handleSendImage(intent); // Handle single image being sent
			}
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
			if (type.startsWith("image/")) {
				handleSendMultipleImages(intent); // Handle multiple images being sent
			}
		}
		super.onCreate(savedInstanceState);
	}

	void handleSendText(Intent intent) {
		String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
		String sharedTitle = intent.getStringExtra(Intent.EXTRA_TITLE);
		// Title and text are joined with no separator, so title "A" and text "B" give "AB". If
		// both are absent the string stays empty and no dialog is shown.
		String sharedString="";
		if (sharedTitle != null) {
			sharedString+=sharedTitle;
		}
		if (sharedText != null) {
			sharedString+=sharedText;
		}
		if(sharedString.length()>0){
			// Text with a link becomes a web share whose link is the first http address found.
			// Text without one goes to the editor or to a plain friend share.
			if(containUrl(sharedString)){
				final InnerShare innerShare=InnerShareFactory.createFromWeb("[UNSET]", sharedString, getUrlFromString(sharedString));
				new AlertDialog.Builder(this).setItems(new String[] { "分享到广场", "分享给好友" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									Intent intent1=InnerShareIntentFactory.createShareToSquare(Act_FormShare.this, "", 0L, innerShare);
									DoUtil.startActivityNiuB(Act_FormShare.this, intent1, GOTO_SHARE_SQUARE);
								} else {
									Intent intent2 = InnerShareIntentFactory.createShareToPerson(Act_FormShare.this, innerShare);
									DoUtil.startActivityNiuB(Act_FormShare.this, intent2, GOTO_SHARE_FRIEND);
								}
							}
						}).create().show();
			}
			else{
				final String shareString=sharedString;
				new AlertDialog.Builder(this).setItems(new String[] { "分享到广场", "分享给好友" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									MobclickAgent.onEvent(Act_FormShare.this,
											"superpost_text");
									Intent intent1 = new Intent(Act_FormShare.this, Act_Write.class);
									// Uses the same startType as the image paths below, but
									// carries text in startContent instead of a pathList bundle.
									intent1.putExtra("startType", 1);
									intent1.putExtra("startContent", shareString);
									DoUtil.startActivityNiuB(Act_FormShare.this, intent1, GOTO_WRITE);
								} else {
									InnerShare innershare=InnerShareFactory.createDoNothing(shareString, "[UNSET]");
									Intent intent2 = InnerShareIntentFactory.createShareToPerson(Act_FormShare.this, innershare);
									DoUtil.startActivityNiuB(Act_FormShare.this, intent2, GOTO_SHARE_FRIEND);										
								}
							}
						}).create().show();
			}
		}
	}

	/**
	 * Any occurrence of http counts, including one inside a word or at the start of https.
	 */
	public boolean containUrl(String str){
		return str.contains("http");
	}
	
	public String getUrlFromString(String str){
		int in=str.indexOf("http");
		String url="[UNSET]";
		for(int i=in;i<str.length();i++){
			Character c=str.charAt(i);
			if(i==str.length()-1){
				url=str.substring(in, i+1);
			}
			else if(c==' '||c=='\n'){
				url=str.substring(in, i);
				break;
			}
		}
		return url;
	}
	
	void handleSendImage(final Intent intent) {
		new AlertDialog.Builder(this).setItems(new String[] { "分享到广场", "分享给好友" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The address is read when an item is picked, not when the dialog opens.
						// With no stream extra, picking does nothing.
						Uri imageUri = intent
								.getParcelableExtra(Intent.EXTRA_STREAM);
						if (imageUri == null) {
							return;
						}
						String myImageUrl = imageUri.toString();
						Uri uri = Uri.parse(myImageUrl);
						String[] proj = { MediaStore.Images.Media.DATA };
						// managedQuery hands the cursor to the activity, which manages its
						// lifecycle.
						Cursor actualimagecursor = managedQuery(uri, proj,
								null, null, null);
						// An address the media store cannot resolve, or whose row has no file
						// path, is not shared either.
						if (actualimagecursor == null || actualimagecursor.getCount() == 0
								|| actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
							return;
						}
						int actual_image_column_index = actualimagecursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// Only the first row's file path is used.
						actualimagecursor.moveToFirst();
						String img_path = actualimagecursor
								.getString(actual_image_column_index);
						// The file scheme prefix added here is removed again by
						// Act_ShareWithFriends before it sends the picture.
						String path = ImageDownloader.Scheme.FILE.wrap(img_path);
						ArrayList<String> pathList = new ArrayList<String>();
						pathList.add(path);
						
						if (imageUri != null) {
							if (which == 0) {
								Intent intent1 = new Intent(Act_FormShare.this, Act_Write.class);
								Bundle b = new Bundle();
								b.putStringArrayList("pathList", pathList);
								// Both targets get the list in a Bundle under "bundle", key
								// "pathList". Act_ShareWithFriends switches to picture mode when
								// reading its share extra fails.
								intent1.putExtra("startType", 1);
								intent1.putExtra("bundle", b);
								DoUtil.startActivityNiuB(Act_FormShare.this, intent1, GOTO_WRITE);
							} else {
								Intent intent2 = new Intent(Act_FormShare.this, Act_ShareWithFriends.class);
								Bundle b = new Bundle();
								b.putStringArrayList("pathList", pathList);
								intent2.putExtra("bundle", b);									
								DoUtil.startActivityNiuB(Act_FormShare.this, intent2, GOTO_SHARE_FRIEND);										
							}
						}
					}
				}).create().show();
	}
	
	void handleSendMultipleImages(final Intent intent) {
		new AlertDialog.Builder(this).setItems(new String[] { "分享到广场", "分享给好友" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each address is resolved the same way as in handleSendImage. A null list
						// makes the choice do nothing.
						ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
						if (imageUris != null) {
							ArrayList<String> pathList=new ArrayList<String>();
							for (Uri imageUri : imageUris)
							{
								String myImageUrl = imageUri.toString();
								Uri uri = Uri.parse(myImageUrl);
								String[] proj = { MediaStore.Images.Media.DATA };
								Cursor actualimagecursor = managedQuery(uri, proj,
										null, null, null);
								// An image the media store cannot resolve to a file path is left out.
								if (actualimagecursor == null || actualimagecursor.getCount() == 0
										|| actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
									continue;
								}
								int actual_image_column_index = actualimagecursor
										.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								actualimagecursor.moveToFirst();
								String img_path = actualimagecursor
										.getString(actual_image_column_index);
								String path = ImageDownloader.Scheme.FILE.wrap(img_path);
								pathList.add(path);
								// At most nine paths are kept, and the rest are not read. If no
								// address resolves, an empty list is still passed on.
								if(pathList.size()>=9){
									break;
								}
							}
							if(which==0){
								Intent intent1=new Intent(Act_FormShare.this, Act_Write.class);
								Bundle b=new Bundle();
								b.putStringArrayList("pathList", pathList);
								intent1.putExtra("startType", 1);
								intent1.putExtra("bundle", b);
								DoUtil.startActivityNiuB(Act_FormShare.this, intent1, GOTO_WRITE);
							}
							else{
								Intent intent2=new Intent(Act_FormShare.this, Act_ShareWithFriends.class);
								Bundle b=new Bundle();
								b.putStringArrayList("pathList", pathList);
								intent2.putExtra("bundle", b);
								DoUtil.startActivityNiuB(Act_FormShare.this, intent2, GOTO_SHARE_FRIEND);
							}
						}
					}
				}).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled screen just closes this activity. A result from the square share or the
		// editor opens the main screen first, and a friend share result adds nothing. In every
		// case this activity finishes.
		if(resultCode!=RESULT_CANCELED){
			if(requestCode==GOTO_SHARE_FRIEND){
				
			}
			else if(requestCode==GOTO_SHARE_SQUARE||requestCode==GOTO_WRITE){
				DoUtil.startActivityNiuB(this, new Intent(this, Act_Main.class));
			}
		}
		this.finish();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
