/*
 * Feedback form with content and contact fields. A submit click passes through onClick to
 * initToolbar, which either shows a hint dialog for empty content or sends a FeedBackRequest with
 * the content, the contact and Build.MODEL. FeedBackResponseHandler receives this fragment. The
 * submitting flag is set before sending, and while it is true further clicks return at once.
 */
package com.dorbevan.controll.page;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.FeedBackRequest;

public class FeedBackFragment extends BaseUserFragment implements View.OnClickListener {

    private EditText contentEditText;
    private EditText contactEditText;
    private Button submitButton;

    /**
     * 标题
     *
     * @return title
     */
    @Override
    protected String getTitle() {
        return getResources().getString(R.string.contact_us);
    }


    /**
     * Validates and submits; the toolbar is not touched. Only the content is required, and an
     * empty contact is sent as "". Content made only of spaces still passes, because
     * TextUtils.isEmpty checks only the length.
     */
    private void initToolbar() {
        if (submitting) {
            return;
        }
        String content = contentEditText.getText().toString();
        String contact = contactEditText.getText().toString();
        String phoneType = Build.MODEL;

        if (TextUtils.isEmpty(content)) {
            //标题直接写死
            showMessageDialog(getResources().getString(R.string.feedback_content_empty));
        } else {
            sendFeedback(content, contact, phoneType);
        }
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
    }

    /**
     * 编辑不能为空时提示
     *
     * @param msg dialog提示语
     */
    public void showMessageDialog(String msg) {
        // The negative text is empty, so only a confirm button is meant to show, and the answer
        // goes to FeedBackDialogListener. This needs an attached activity for its fragment
        // manager.
        CommonDialog.newInstance(getResources().getString(R.string.common_hint), msg,
                getResources().getString(R.string.confirm), "", true,
                new FeedBackDialogListener(this)).show(
                getActivity().getSupportFragmentManager(), "FeedBackFragment");
    }

    @Override
    public void onClick(View v) {
        // The id check means any other view later given this listener is ignored.
        if (v.getId() == R.id.submitButton) {
            initToolbar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied.
        View rootView = inflater.inflate(R.layout.fragment_feedback, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run first, because bindListeners reads submitButton.
        findViews(view);
        bindListeners();
        setupViews();
    }

    private void findViews(View view) {
        contentEditText = (EditText) view.findViewById(R.id.contentEditText);
        contactEditText = (EditText) view.findViewById(R.id.contactEditText);
        submitButton = (Button) view.findViewById(R.id.submitButton);
    }

    /**
     * Package-visible guard against a second send, set by sendFeedback.
     */
    boolean submitting = false;

    private void sendFeedback(String content, String contact, String phoneType) {
        // Set before the request goes out, so a second tap while it is pending is dropped by the
        // check in initToolbar.
        submitting = true;
        FeedBackRequest request = new FeedBackRequest();
        request.setContent(content);
        request.setContact(contact);
        request.setPhoneType(phoneType);
        HttpTrigger.send(request, new FeedBackResponseHandler(this));
    }


    private void setupViews() {
    }
}
