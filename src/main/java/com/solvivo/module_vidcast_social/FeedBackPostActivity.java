/*
 * Lets the user write feedback, add an optional phone number and attach up to three images, then
 * sends it. Both text fields copy their trimmed text into Constants.FEEDBACK_CONTENT and
 * FEEDBACK_NUMBER on every change, and handleIntent writes those values back, so the draft is
 * restored when the album reopens this screen and onNewIntent runs handleIntent with a
 * "CameraMedias" extra. While it holds fewer than three entries, mediaList keeps an "empty" entry
 * at index 0 that the grid shows as the add button. openAlbum, openImagePreview and submit strip
 * it before handing the list on, and ensureEmptyPlaceholder puts it back. On submit,
 * UploadIntentService uploads the images and its callback posts content, contact and paths to the
 * feedback URL, and the screen closes on success or failure.
 */
package com.solvivo.module_vidcast_social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fennevik.camera.utils.CameraConfig;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.upload.UploadLocalBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.listener.OnImageSelClickListener;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.upload.UploadIntentService;
import com.solvivo.lib_common.utils.EmailUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_vidcast_social.Album.ImageSelAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

@Route(path = "/Snapsocial/FeedBackPostActivity")
public class FeedBackPostActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    ImageView backButton;
    TextView titleText;
    TextView submitText;
    View bgView;
    EditText contentEdit;
    RecyclerView imageRecycler;
    private TextView feedbackTitle;
    EditText contactsEdit;
    TextView contactsText;

    /**
     * Its maxNum of 3 is the image cap that ensureEmptyPlaceholder compares the list size against.
     */
    CameraConfig cameraConfig;
    private ImageSelAdapter imageAdapter;

    /**
     * Assigned in handleIntent and read in openImagePreview, which only a grid tap set up by
     * handleIntent can reach.
     */
    InputMethodManager inputMethodManager;

    /**
     * Holds the picked images plus the "empty" add entry at index 0 while there is room; the grid
     * adapter is built on this same list.
     */
    ArrayList<CameraMedia> mediaList = new ArrayList<>();

    @Override
    protected boolean isSupportRxBus() {
        // Returning false opts out of RxBus delivery, matching the empty onRxEvent below.
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_feedback);
        // Each new screen starts with the shared CAMERAMEDIAS list empty; removeMediaAt keeps that
        // list in step with mediaList.
        Constants.CAMERAMEDIAS.clear();
        backButton = (ImageView) findViewById(R.id.ivBack);
        contactsText = (TextView) findViewById(R.id.tv_contacts);
        contentEdit = (EditText) findViewById(R.id.edtContent);
        imageRecycler = (RecyclerView) findViewById(R.id.rvImage);
        titleText = (TextView) findViewById(R.id.tvTitle);
        bgView = findViewById(R.id.viewBg);
        feedbackTitle = (TextView) findViewById(R.id.feedback_title_tv);
        submitText = (TextView) findViewById(R.id.feedback_submit_tv);
        contactsEdit = (EditText) findViewById(R.id.contacts_edt);

        feedbackTitle.setText(getString(R.string.whatsapp_number));
        cameraConfig = new CameraConfig.Builder(mContext, 1)
                .maxNum(3)
                .showImg(true)
                .build();

        Intent intent = getIntent();
        // handleIntent runs before setupListeners, so the restored draft is already in contentEdit
        // when setupListeners picks the submit colour.
        handleIntent(intent);
        setupButtons();
        setupListeners();

        // Logs the open event once per create, not on each new intent.
        trackFeedbackOpen();
    }

    private void trackFeedbackOpen() {
        ReportLogger logger = new ReportLogger.Builder()
                .build(mContext);
        logger.sendLog("feedback", "user_open", null);
    }

    /**
     * Logged from the submit button, only after the phone-length check has passed.
     */
    private void trackSbFeedbackOpen() {
        ReportLogger logger = new ReportLogger.Builder()
                .build(mContext);
        logger.sendLog("sb_feedback", "user_open", null);
    }

    private void setupListeners() {
        // The watcher is added only after handleIntent has set the draft text, so it never saw
        // that change; this check colours the button for it.
        if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
            submitText.setBackgroundColor(getResources().getColor(R.color.theme));
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Grey signals empty content and the theme colour signals text; the submit handler
                // still checks the content itself.
                if (TextUtils.isEmpty(s)) {
                    submitText.setBackgroundColor(getResources().getColor(R.color.selector_text_grey));
                } else {
                    submitText.setBackgroundColor(getResources().getColor(R.color.theme));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the draft on every edit so it survives the trip to the album and back.
                Constants.FEEDBACK_CONTENT = s.toString().trim();
            }
        });

        contactsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Constants.FEEDBACK_NUMBER = s.toString().trim();
            }
        });

        contactsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the contacts label hands a fixed feedback address to
                // EmailUtils.sendEmail.
                EmailUtils.sendEmail(mContext, "feedback@mail.example");
            }
        });
    }

    private void handleIntent(Intent intent) {
        // Cleared first because onNewIntent calls this again: coming back from the album with [x,
        // y] replaces the list rather than appending to it.
        mediaList.clear();
        contentEdit.setText(Constants.FEEDBACK_CONTENT);
        contactsEdit.setText(Constants.FEEDBACK_NUMBER);
        // Null when the screen was opened without an album result, which leaves the list empty
        // apart from the placeholder.
        ArrayList<CameraMedia> pickedMedia = intent.getParcelableArrayListExtra("CameraMedias");
        if (pickedMedia != null && pickedMedia.size() > 0) {
            mediaList.addAll(pickedMedia);
        }

        // The placeholder goes in before the adapter is built, so the first grid already shows the
        // add button.
        ensureEmptyPlaceholder();
        imageAdapter = new ImageSelAdapter(mContext, mediaList);
        // Three columns with vertical scrolling turned off, so the grid lays out as a fixed block.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        imageRecycler.setLayoutManager(manager);
        imageRecycler.setAdapter(imageAdapter);

        imageAdapter.setOnImageSelClickListener(new OnImageSelClickListener() {
            @Override
            public void onAddClick() {
                openAlbum();
            }

            @Override
            public void onImageClick(int position) {
                // With the add entry at the head, tapping b in [empty, a, b] gives position 2,
                // which becomes 1 to match the list after openImagePreview strips the placeholder.
                if (TextUtils.equals(mediaList.get(0).getPath(), "empty")) {
                    position = position - 1;
                }
                openImagePreview(position);
            }

            @Override
            public void onDeleteClick(int position) {
                // With three images there is no add entry; deleting one leaves two, so
                // ensureEmptyPlaceholder brings the add button back before the refresh.
                removeMediaAt(position);
                ensureEmptyPlaceholder();
                imageAdapter.notifyDataSetChanged();
            }
        });

        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        contentEdit.clearFocus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses handleIntent, which also builds a fresh adapter and click listener for the new
        // list.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FeedBackPostActivity");
        MobclickAgent.onResume(this);

        // openAlbum and openImagePreview strip the placeholder before leaving, so it is put back
        // whenever the screen returns.
        ensureEmptyPlaceholder();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedBackPostActivity");
        MobclickAgent.onPause(this);

    }

    // keeps an "empty" add-button entry at the head of the list while there is room for more images
    private void ensureEmptyPlaceholder() {
        // Example: [a, b] has size 2 < 3 and a non-empty head, so it becomes [empty, a, b]; [a, b,
        // c] stays as it is.
        if (mediaList.size() < cameraConfig.maxNum) {
            // The size check keeps get(0) below from running on an empty list.
            if (mediaList.size() == 0) {
                CameraMedia emptyMedia = new CameraMedia();
                emptyMedia.setPath("empty");
                mediaList.add(0, emptyMedia);
            } else {
                if (!TextUtils.equals(mediaList.get(0).getPath(), "empty")) {
                    CameraMedia emptyMedia = new CameraMedia();
                    emptyMedia.setPath("empty");
                    mediaList.add(0, emptyMedia);
                }
            }
        }
    }

    private void setupButtons() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact is optional, but if given it must be exactly 10 characters: "" and
                // "0123456789" pass, "12345" shows a toast. Only the length is checked.
                if (contactsEdit.getText().toString().length() != 0 &&
                        contactsEdit.getText().toString().length() != 10) {
                    ToastUtils.show(mContext, mContext.getString(R.string
                            .enter_10_digit_phone_number));
                    return;
                }

                trackSbFeedbackOpen();

                // Drops the add entry so its "empty" path is not sent as a file.
                if (mediaList.size() > 0 && TextUtils.equals(mediaList.get(0).getPath(), "empty")) {
                    mediaList.remove(0);
                }

                String content = contentEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    UploadLocalBean uploadLocalBean = new UploadLocalBean();
                    uploadLocalBean.setmFilePaths(Constants.sMediaList);
                    uploadLocalBean.setContent(content);
                    uploadLocalBean.setEmail(contactsEdit.getText().toString().trim());
                    List<String> pathList = new ArrayList<>();
                    // Collects the remaining local paths in grid order for upload.
                    for (int i = 0; i < mediaList.size(); i++) {
                        pathList.add(mediaList.get(i).getPath());
                    }
                    uploadLocalBean.setmFilePaths(pathList);

                    UploadIntentService.startUpload(mContext, uploadLocalBean);
                    UploadIntentService.setUploadCallBack(new UploadIntentService.UploadCallBack() {
                        @Override
                        public void uploadSucess(UploadLocalBean resultBean) {
                            // The uploaded paths are serialised to JSON text for the request's
                            // paths parameter.
                            String paths = JSON.toJSON(resultBean.getmFilePaths()).toString();

                            submitFeedback(resultBean.getContent(), resultBean.getEmail(), paths);
                        }

                        @Override
                        public void uploadFaile() {
                            ToastUtils.show(mContext, getString(R.string.feedback_failed));
                            finish();
                        }

                        @Override
                        public void uploadContent() {
                            // With no upload result, this branch reads the current field values
                            // and sends an empty paths string.
                            submitFeedback(contentEdit.getText().toString().trim(), contactsEdit.getText().toString().trim(), "");
                        }
                    });
                } else {
                    // Nothing is sent, so the add entry goes back.
                    ensureEmptyPlaceholder();
                }
            }
        });
    }

    private void removeMediaAt(int position) {
        // The add entry cannot be deleted, so a tap on it changes nothing.
        if (!TextUtils.equals(mediaList.get(position).getPath(), "empty")) {
            mediaList.remove(position);
            int clearPosition = position;
            // Constants.CAMERAMEDIAS has no add entry, so with the entry at the head the position
            // is one less there: [empty, a, b] removes b as index 1.
            if (TextUtils.equals(mediaList.get(0).getPath(), "empty")) {
                clearPosition = position - 1;
            }
            Constants.CAMERAMEDIAS.remove(clearPosition);
        }
    }

    private void submitFeedback(String content, String contacts, String paths) {

        // The request runs on the io scheduler and is observed on the main thread, so the toasts
        // and finish run on the UI thread; either outcome closes the screen.
        ApiClient.getVidCastService(mContext)
                .getFeedback(Constants.FEEDBACK_URL, content, contacts, paths)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {
                        ToastUtils.show(mContext, getString(R.string.submit_successfully));
                        finish();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ToastUtils.show(mContext, getString(R.string.feedback_failed));
                        finish();
                    }
                });

    }

    private void openImagePreview(int position) {
        // 预览图片
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        // Switches the header to preview mode: submit hidden, title shown, faded background, close
        // icon on the back button.
        submitText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        bgView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
        bgView.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.selector_close);

        // Strips the add entry so the preview gets only images, matching the position shifted in
        // onImageClick.
        if (TextUtils.equals(mediaList.get(0).getPath(), "empty")) {
            mediaList.remove(0);
        }

        AppRouter.openPostPreview(position, mediaList);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void openAlbum() {
        // Removes the add entry before leaving; handleIntent rebuilds the list when the album
        // returns.
        if (mediaList.size() > 0 && TextUtils.equals(mediaList.get(0).getPath(), "empty")) {
            mediaList.remove(0);
        }
        // Passes this screen's route so the album can send its result back here.
        AppRouter.openAlbum("/Snapsocial/FeedBackPostActivity");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages are 0-based, so index 1 of three images shows "2/3".
        titleText.setVisibility(View.VISIBLE);
        titleText.setText((position + 1) + "/" + mediaList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
