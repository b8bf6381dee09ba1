/*
 * Security-question screen for the app lock, used to save a question and answer or to check the
 * answer when the password is forgotten. Three question strings are offered. The chosen index is
 * stored under "lock_question" and the answer under "key_locked_answer" in MmkvStore. The mode
 * extra sets the flow. Mode 0 follows password setup: it saves, opens LockHomeActivity and returns
 * 111. Mode 1 only saves. Mode 2 locks the stored question and compares the answer; on a match it
 * opens LockActivity with type 2 to set a new password.
 */
package clean.phone.titusclean.application.function.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import animation.BaseActivity;

import app.clean.util.SystemUtils;
import app.lock.dialog.AnswerDialog;
import app.lock.task.SafeActivityListener;
import app.util2.MmkvStore;
import app.util2.ToastHelper;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

public class LockSafeActivity extends BaseActivity {

    /**
     * Callers pass 0, 1 or 2; an absent extra gives 0.
     */
    public static String typeExtraKey = "type";

    public LinearLayout chooseLayout;
    public ImageView chooseIcon;
    public TextView okButton;
    public TextView questionText;
    public TextView chooseTitle;
    public EditText answerInput;
    public List<String> questions;
    public AnswerDialog questionDialog;
    /**
     * Index into questions, read from storage (default 0) so a saved question is preselected.
     */
    public int questionIndex;
    public int mode = 0;

    @Override
    public int bindLayout() {
        return R.layout.activity_lock_safe;
    }

    @Override
    public void initParams(Bundle extras) {
        questions = new ArrayList<>();
        questions.add(getString(R.string.question_one));
        questions.add(getString(R.string.question_two));
        questions.add(getString(R.string.question_three));
        questionIndex = MmkvStore.getInt("lock_question", 0);
        mode = getIntent().getIntExtra(typeExtraKey, 0);
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.head_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.head_left_iv)).setImageResource(R.drawable.ic_back);
        ((TextView) findViewById(R.id.head_left_tv)).setText(getString(R.string.app_lock_caps));

        this.chooseLayout = findViewById(R.id.lock_safe_choose_layout);
        chooseLayout.setOnClickListener(this);
        this.chooseIcon = findViewById(R.id.lock_safe_choose_iv);
        this.okButton = findViewById(R.id.lock_safe_ok);
        this.chooseTitle = findViewById(R.id.lock_safe_choose_title);
        okButton.setOnClickListener(this);

        questionText = findViewById(R.id.lock_safe_choose_question);
        answerInput = findViewById(R.id.lock_safe_et);

        // Shows the saved or default question before any pick.
        questionText.setText(questions.get(questionIndex));

        switch(mode){
            case 0:
                break;
            case 1:
                break;
            // In recovery mode the picker icon is hidden and the layout disabled, so only the
            // stored question can be answered.
            case 2:
                chooseIcon.setVisibility(View.GONE);
                chooseTitle.setText(getString(R.string.your_question));
                ((TextView)findViewById(R.id.lock_safe_content)).setText(getString(R.string.find_password_msg));
                chooseLayout.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.head_back:
                onBackPressed();
                break;
            case R.id.lock_safe_choose_layout:
                // The dialog is built once, and its picker starts on the current index.
                if(questionDialog == null){
                    questionDialog = new AnswerDialog(this);
                    questionDialog.picker.setData(questions);
                    questionDialog.picker.setSelectedItemPosition(questionIndex);
                    questionDialog.callback = new SafeActivityListener(this);
                }
                questionDialog.show();
                break;
            case R.id.lock_safe_ok:
                // Input is trimmed, so an answer of only spaces counts as empty and is refused.
                String answer = answerInput.getText().toString().trim();
                if(TextUtils.isEmpty(answer)){
                    ToastHelper.showShort(getString(R.string.answer_empty));
                    return;
                }else{

                    Intent intent = new Intent();
                    switch(mode){
                        case 0:

                            MmkvStore.setString("key_locked_answer", answer);
                            MmkvStore.setInt("lock_question", questionIndex);

                            intent.setClass(this, LockHomeActivity.class);
                            startActivity(intent);

                            // Result 111 reaches LockActivity, which passes it on so the setup
                            // screens close.
                            setResult(111);
                            break;
                        case 1:

                            MmkvStore.setString("key_locked_answer", answer);
                            MmkvStore.setInt("lock_question", questionIndex);
                            break;
                        case 2:
                            // The trimmed input must equal the stored answer exactly, case
                            // included; "Blue" does not match "blue".
                            if(answer.equals(SystemUtils.getLockedAnswer())){
                                MmkvStore.setString("key_locked_answer", answer);
                                MmkvStore.setInt("lock_question", questionIndex);
                                intent.setClass(this, LockActivity.class);
                                // Type 2 makes LockActivity close after confirmation, without
                                // asking for a question again.
                                intent.putExtra(LockActivity.typeExtraKey, 2);
                                startActivity(intent);
                            }else{
                                ToastHelper.showShort(getString(R.string.answer_error));
                                // Returning here skips finish, so the user can try again.
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                    // Reached by every mode that did not return early; an unknown mode saves
                    // nothing and just closes.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // An open picker dialog is dismissed, so it does not outlive the activity.
        if(questionDialog != null && questionDialog.isShowing()){
            questionDialog.dismiss();
        }
    }
}
