package cn.telbero.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ValidatorUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects feedback text and a contact, and posts both on a FeedbackThread once they pass checks.
 */
public class FeedbackFragment extends BaseFragment {
	
	/**
	 * The FeedbackHandler is created with the fragment, separate from the proxy handler in
	 * BaseFragment.
	 */
	Handler handler = new FeedbackHandler(this);
	private EditText contentInput;
	private EditText contactInput;
	TextView countView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.feedback_index, null);
		
		contentInput = findViewById(R.id.fbk_input);
		contentInput.setFocusable(true);
		contentInput.requestFocus();
		final EditText soft = contentInput;
        // Runs SoftInputToggler on the input 100 ms after the view is built.
        new Handler().postDelayed(new SoftInputToggler(this,soft), 100);
        
		contactInput = findViewById(R.id.fbk_contact);
		
		countView = findViewById(R.id.fbk_word_count);
		
		// CharCountWatcher is attached to the content input, and countView is looked up just
		// before it.
		contentInput.addTextChangedListener(new CharCountWatcher(this));
		
		return view;
	}
	
	public int topBlannerDisplay() {
		return FLAG_TOP_WENHAO_ICON;
	}
	
	public String topBlannerTitle() {
		return "用户反馈";
	}
	
	public boolean viewOnClick(View v) {
		int id = v.getId();
		AppNavigator.hideKeyboard(v);

		if (id == R.id.fbk_subbtn) {
			String content = contentInput.getText().toString().trim();
			// Length is counted after trimming and must be 5 to 120; "good" (4 characters) is
			// rejected.
			if(content.length() < 5 || content.length() > 120) {
				DialogUtils.showToast("请认真填写反馈内容(5到120字)!");
				return true;
			}
			
			String contact = contactInput.getText().toString().trim();
			if(contact.length() == 0) {
				DialogUtils.showToast("请填写手机号或Email!"); return true;
			}
			
			// The contact passes if it is a valid email or a valid phone number.
			if(!ValidatorUtils.isValidEmail2(contact) && !ValidatorUtils.isValidPhone(contact)) {
				DialogUtils.showToast("您填写的手机号或Email不正确!"); return true;
			}
			
			DialogUtils.showProgressDialog();
			
			Map<String,Object> param = new HashMap<String,Object>(2);
			param.put("content", content);
			param.put("contact", contact);
			// The request number is sent as the string "1002" inside the parameters.
			param.put("reqNo", "1002");
			
			new FeedbackThread(this, param).start();
		}
		// Returns true for every view, including ones other than the submit button.
		return true;
	}
}
