/*
 * Builds and runs a single native text-entry overlay on top of the current activity. The overlay
 * is a panel holding an edit box and a row with a confirm button and a cancel button, above a
 * transparent full-screen button. inputTextInit must run first, because it creates the views and
 * keeps them in static fields; until then, showInputView and hideInputView do nothing. Confirm
 * sends the typed text back through ChannelSDK.callCommonPlatformCallback as JSON tagged
 * NATIVE_INPUT_TEXT_SHOW and then hides the panel, while cancel only hides it. Button labels, font
 * size and edit box height come from the request's "ui" object.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvevia.jianghu.R;

import org.json.JSONObject;

public class InputTextUtil {

    /**
     * Root overlay filling the activity; its visibility alone decides whether the input panel is
     * on screen, and it is set only in inputTextInit.
     */
    private static LinearLayout pLayout;
    private static EditText editText;
    /**
     * Both buttons are kept so that refreshUIInfos can relabel and resize them after creation.
     */
    private static Button btnSure;
    private static Button btnCancle;

    /**
     * 关闭弹出键盘
     */
    public static void closeInputSoftView() {
        Activity a = SysUtil.getActivity();
        // The edit box's window token names the window whose keyboard is hidden, so nothing
        // happens before the views exist.
        if (editText != null && a != null) {
            InputMethodManager imm = (InputMethodManager) a
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

            SysUtil.hideTitleBarAndNavigationUi();
        }
    }

    /**
     * 隐藏输入框
     */
    public static void hideInputView() {
        try {
            Activity a = SysUtil.getActivity();
            if (pLayout != null && editText != null && a != null) {
                // INVISIBLE keeps the built views attached, so showInputView can reuse them
                // without building them again.
                pLayout.setVisibility(View.INVISIBLE);
                closeInputSoftView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化输入框
     */
    public static void inputTextInit(JSONObject jsonData) {
        try {
            Activity a = SysUtil.getActivity();
            if (a == null) {
                SDKTools.sdkLog("inputTextInit activity is null");
                return;
            }
            // getJSONObject throws when "ui" is absent; the catch below logs it and no views are
            // built.
            JSONObject uiObj = jsonData.getJSONObject("ui");
            String btnSureText = uiObj.optString("btnSureText");
            String btnCancelText = uiObj.optString("btnCancelText");
            // optInt gives 0 for a missing key, so a missing or non-positive value falls back to a
            // default: textH 0 becomes 400, and an absent fontSize becomes 13.
            int textH = uiObj.optInt("textH") > 0 ? uiObj.optInt("textH") : 400;
            int fontSize = uiObj.optInt("fontSize") > 0 ? uiObj.optInt("fontSize") : 13;

            // Views are built only once; later calls skip this block and change the existing views
            // only when forceRefresh is 1.
            if (pLayout == null || editText == null) {
                LinearLayout editLy = new LinearLayout(a);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                editLy.setLayoutParams(param);
                editLy.setOrientation(LinearLayout.VERTICAL);
                editLy.setBackgroundResource(R.drawable.corners_bg1);

                editText = new EditText(a);
                editText.setGravity(Gravity.TOP | Gravity.LEFT);
                editText.setBackgroundResource(R.drawable.corners_bg2);

                LinearLayout.LayoutParams lpEdit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        textH);
                // Margins are raw pixels, and refreshUIInfos repeats the same values when it
                // replaces these params.
                lpEdit.setMargins(5, 6, 5, 0);
                editText.setLayoutParams(lpEdit);
                editLy.addView(editText);

                LinearLayout editLy2 = new LinearLayout(a);
                editLy2.setOrientation(LinearLayout.HORIZONTAL);
                editLy2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                editLy.addView(editLy2);

                // This local shadows the static field and is copied into it after setup, so
                // refreshUIInfos can reach it.
                Button btnSure = new Button(a);
                btnSure.setTextSize(fontSize);
                btnSure.setText(btnSureText);
                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // The text is read at click time, so it reflects whatever the user
                            // typed after showInputView filled the box.
                            String text = editText.getText().toString();
                            if (text == null) {
                                text = "";
                            }
                            JSONObject jobj = new JSONObject();
                            jobj.put("action", SDKAction.NATIVE_INPUT_TEXT_SHOW);
                            jobj.put("content", text);
                            // The callback JSON carries the action code plus "content", which
                            // holds the typed text and is empty when nothing was typed.
                            ChannelSDK.callCommonPlatformCallback(jobj.toString());

                            hideInputView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // A width of 0 with weight 1 on both buttons splits the row evenly between confirm
                // and cancel.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1.0f;
                layoutParams.setMargins(5, 5, 10, 10);
                btnSure.setLayoutParams(layoutParams);
                editLy2.addView(btnSure);
                InputTextUtil.btnSure = btnSure;

                Button btnCancel = new Button(a);
                btnCancel.setText(btnCancelText);
                btnCancel.setTextSize(fontSize);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel sends no callback, so the caller learns nothing when input is
                        // abandoned.
                        hideInputView();
                    }
                });
                btnCancel.setBackgroundResource(R.drawable.corners_bg2);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.weight = 1.0f;
                layoutParams2.setMargins(10, 5, 5, 10);
                btnCancel.setLayoutParams(layoutParams2);
                editLy2.addView(btnCancel);
                InputTextUtil.btnCancle = btnCancel;

                // The vertical root puts the edit panel on top, and the cover button fills the
                // rest of the screen.
                pLayout = new LinearLayout(a);
                param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                pLayout.setLayoutParams(param);
                pLayout.setOrientation(LinearLayout.VERTICAL);
                pLayout.addView(editLy);

                // transparent full-screen button below the input area, closes the keyboard on tap
                Button coverButton = new Button(a);
                coverButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                coverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This hides only the keyboard; the panel stays visible until confirm or
                        // cancel is pressed.
                        closeInputSoftView();
                    }
                });
                coverButton.setBackgroundColor(Color.parseColor("#00000000"));
                pLayout.addView(coverButton);
                // The overlay is added on top of the existing content and starts hidden until
                // showInputView.
                a.addContentView(pLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                pLayout.setVisibility(View.INVISIBLE);
            }
            // A refresh here applies the same "ui" values again, including to views built just
            // above.
            if (jsonData.optInt("forceRefresh") == 1) {
                refreshUIInfos(jsonData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新输入框
     */
    public static void refreshUIInfos(JSONObject uiData) {
        try {
            JSONObject uiObj = uiData.getJSONObject("ui");
            //根据需求根据传入UI信息修改窗口
            String btnSureText = uiObj.optString("btnSureText");
            String btnCancelText = uiObj.optString("btnCancelText");
            // Here 0 means keep the current value, unlike the defaults in inputTextInit; for
            // example, fontSize 0 leaves both buttons' text size unchanged.
            int textH = uiObj.optInt("textH");
            int fontSize = uiObj.optInt("fontSize");
            if (btnSure != null) {
                if (!SDKTools.isEmpty(btnSureText)) {
                    btnSure.setText(btnSureText);
                }
                if (fontSize > 0) {
                    btnSure.setTextSize(fontSize);
                }
            }
            if (btnCancle != null) {
                if (!SDKTools.isEmpty(btnCancelText)) {
                    btnCancle.setText(btnCancelText);
                }
                if (fontSize > 0) {
                    btnCancle.setTextSize(fontSize);
                }
            }
            if (editText != null) {
                if (textH > 0) {
                    // Fresh params are needed to change the height; the margins match those used
                    // at creation.
                    LinearLayout.LayoutParams lpEdit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textH);
                    lpEdit.setMargins(5, 6, 5, 0);
                    editText.setLayoutParams(lpEdit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示输入框
     */
    public static void showInputView(JSONObject jsonData) {
        try {
            Activity a = SysUtil.getActivity();
            if (pLayout != null && editText != null && a != null) {
                // With forceRefresh 1, new labels, font size and height apply before the panel
                // appears.
                if (jsonData.optInt("forceRefresh") == 1) {
                    refreshUIInfos(jsonData);
                }
                // optString returns an empty string for a missing key, so a request without
                // "content" clears the box.
                String content = jsonData.optString("content");
                if (content != null) {
                    editText.setText(content);
                }
                // Places the caret after the last character so typing appends.
                editText.setSelection(editText.getText().toString().length());

                pLayout.setVisibility(View.VISIBLE);
                // bringToFront keeps the overlay above views added to the same parent after it.
                pLayout.bringToFront();
                editText.requestFocus();

                InputMethodManager imm = (InputMethodManager) a
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput brings up the keyboard while it is hidden; closeInputSoftView
                // hides it again.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
