/*
 * Lets the user write text and attach pictures or a video, then publishes them as one post.
 * onAddMedia opens the system picker, onActivityResult turns the returned Uris into MediaEntity
 * items in mediaList, and onItemClick previews them. commit checks that something was entered,
 * then reads each file and builds the request map in body before posting it through ComApi. On
 * success it posts UpDataFoundEvent on EventBus and finishes.
 */
package com.ap.astronomy.ui.issue;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.MediaAdapter;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.event.UpDataFoundEvent;
import com.ap.astronomy.ui.image.ImageDetailActivity;
import com.ap.astronomy.ui.image.VideoActivity;
import com.ap.astronomy.utils.UserHelper;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;

/**
 * 发布动态: text plus pictures or a video picked from the device, sent as one post.
 */
public class IssueActivity extends BaseActivity implements MediaAdapter.OnAddMediaListener, MediaAdapter.OnItemClickListener {
    /**
     * Request code that onActivityResult matches to recognise the picker's answer.
     */
    private static final int CHOOSE_MEDIA = 1;

    EditText edContent;
    RecyclerView recyclerView;

    private MediaAdapter adapter;
    /**
     * Picked media in pick order; body reads the files from here at publish time.
     */
    private List<MediaEntity> mediaList = new ArrayList<>();

    @Override
    protected int createLayout() {
        return R.layout.activity_issue;
    }

    @Override
    public void initViews() {
        adapter = new MediaAdapter(this);
        // Three cells per row; for example, five pictures fill one row and two cells of the next.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setData(mediaList);
    }

    @Override
    public void onAddMedia() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        // With multiple selection the picks can arrive as ClipData, which onActivityResult
        // handles.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, CHOOSE_MEDIA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode != CHOOSE_MEDIA || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Several picks come as ClipData, but a single pick may come only as getData, so both are
        // checked.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // The MIME type comes from the ContentResolver, for example image/jpeg for a photo.
            MediaEntity media = new MediaEntity(uri.toString(), getContentResolver().getType(uri), 0);
            // A post carries pictures or one video: a video joins only an empty list, a picture
            // only a list without a video (a video is then its only item).
            boolean video = media.getFileType() == MimeType.ofVideo();
            // Example: picking two photos and then a video keeps only the photos, because a video
            // needs an empty list. Picking a video first and then a photo keeps only the video.
            // Picking two videos at once keeps the first.
            if (video ? mediaList.isEmpty() : mediaList.isEmpty() || mediaList.get(0).getFileType() != MimeType.ofVideo()) {
                mediaList.add(media);
            }
        }
        // Refreshes the grid once after all picks, even when every pick was rejected.
        adapter.notifyDataSetChanged();
    }

    /**
     * Previews a picked item: a video in VideoActivity, the pictures in ImageDetailActivity.
     */
    @Override
    public void onItemClick(int position, View v) {
        // A video opens VideoActivity with its path under the key path.
        if (mediaList.get(position).getFileType() == MimeType.ofVideo()) {
            Bundle bundle = new Bundle();
            bundle.putString("path", mediaList.get(position).getFinalPath());
            startActivity(VideoActivity.class, bundle);
            return;
        }
        // Pictures open ImageDetailActivity with every item's path plus the tapped index under
        // position.
        ArrayList<String> paths = new ArrayList<>();
        for (MediaEntity media : mediaList) {
            paths.add(media.getFinalPath());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("path", paths);
        bundle.putInt("position", position);
        startActivity(ImageDetailActivity.class, bundle);
    }

    public void commit() {
        // Because of trim, text made only of spaces counts as empty.
        final String content = edContent.getText().toString().trim();
        // Text alone, media alone or both may be posted; only the case where both are empty is
        // refused.
        if (content.isEmpty() && mediaList.isEmpty()) {
            showToast("请输入内容");
            return;
        }
        // The loading view stays up until onSuccess or onFail hides it.
        showBaseLoading();
        // The files are read and encoded on the IO thread that addSubscriber subscribes on.
        Flowable<HttpResult> publish = Flowable.fromCallable(() -> body(content))
                .flatMap(body -> RetrofitHelper.createApi(ComApi.class).publish(body));
        // Subscribing here is what starts body(content); until then fromCallable has read no file.
        addSubscriber(publish, new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                hideBaseLoading();
                showToast("发布成功");
                // UpDataFoundEvent tells subscribers that the found feed changed before this
                // screen closes.
                EventBus.getDefault().post(new UpDataFoundEvent());
                finish();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                hideBaseLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Pictures go under "image" and the video under "video", each as a base64 data URI.
     */
    private String body(String content) throws Exception {
        // Example: two photos give image as a list of two data URIs and video as an empty string;
        // one video gives an empty image list and its data URI as video.
        List<String> images = new ArrayList<>();
        String video = "";
        for (MediaEntity media : mediaList) {
            // Each file is read fully into memory and encoded without line breaks, so the text is
            // about four thirds of the file size; a 3 MB photo becomes about 4 MB.
            String dataUri = "data:" + media.getMimeType() + ";base64," + Base64.encodeToString(read(Uri.parse(media.getFinalPath())), Base64.NO_WRAP);
            if (media.getFileType() == MimeType.ofVideo()) {
                video = dataUri;
            } else {
                images.add(dataUri);
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        // user_id comes from the user info stored through UserHelper.
        map.put("user_id", UserHelper.getUserInfo(this).id);
        map.put("content", content);
        map.put("image", images);
        map.put("video", video);
        // The map is wrapped by createAesBody, the same as every other request in this app.
        return createAesBody(map);
    }

    private byte[] read(Uri uri) throws Exception {
        // try-with-resources closes the stream even when reading fails; the exception then
        // propagates into the Flowable.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
