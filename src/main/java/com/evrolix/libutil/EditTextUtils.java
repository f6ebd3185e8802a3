/*
 * EditText and soft-keyboard helpers: toggling masked and plain password display with the cursor
 * placed after the text, hiding or toggling the keyboard via the input method service from
 * LibUtilConfig.sContext, spotting characters outside the usual text ranges, and InputFilters that
 * drop whole inserted chunks. Each limit method replaces the field's whole filter array, so only
 * the last one called stays in effect.
 */
package com.evrolix.libutil;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evrolix.libutil.config.LibUtilConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EditTextUtils {

  public static void toggleShowOrHideInput (EditText password) {
    // Only a plain-text method switches to masking; a masked field, or one with any other method,
    // becomes plain.
    if (password.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
      password.setTransformationMethod(PasswordTransformationMethod.getInstance());

    } else {
      password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    setSelectPosition(password);
  }

  public static void hideInput(EditText password) {
    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
  }

  /**
   * 显示或者隐藏输入法键盘
   */
  public static void hideOrShowSoftKeyboard(){
    InputMethodManager imm=(InputMethodManager)LibUtilConfig.sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    // toggleSoftInput flips the current state, so the same call either shows or hides the
    // keyboard.
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * 关闭键盘
   */
  public static void hideSoftKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) LibUtilConfig.sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * 光标移到去除首尾空白后的文本末尾
   * @param password EditText
   */
  public static void setSelectPosition(EditText password) {
    Editable e = password.getText();
    // The trimmed length is used, so surrounding blanks leave the cursor short of the end, and
    // blank text leaves the selection alone.
    String ss = e.toString().trim();
    if (!TextUtils.isEmpty(ss)) {
      password.setSelection(ss.length());
    }
  }

  public static boolean isEmojiCharacter(char codePoint) {
    // True for control chars other than tab, LF and CR, for 0xD800–0xDFFF, and for 0xFFFE–0xFFFF.
    // So either half of a surrogate pair counts, while 'A' does not.
    return (codePoint != 0x0) &&
        (codePoint != 0x9) &&
        (codePoint != 0xA) &&
        (codePoint != 0xD) &&
        ((codePoint < 0x20) || (codePoint > 0xD7FF)) &&
        ((codePoint < 0xE000) || (codePoint > 0xFFFD)) &&
        ((codePoint < 0x10000) || (codePoint > 0x10FFFF));
  }

  /**
   * 检测是否有emoji表情
   *
   * @param source 输入
   */
  public static boolean containsEmoji(String source) {
    int len = source.length();
    for (int i = 0; i < len; i++) {
      char codePoint = source.charAt(i);
      if (isEmojiCharacter(codePoint)) {
        //判断到了这里表明，确认有表情字符
        return true;
      }
    }
    return false;
  }

  /**
   * @param et 控制文本输入框
   * @param max 文本长度,若传-1则为系统默认值
   */
  public static void limitEditTextInputEmoji(EditText et, final int max){
    InputFilter emoji = (source, start, end, dest, dstart, dend) -> {
      // Returning "" drops the whole chunk if any char is a surrogate, so a paste containing one
      // such emoji inserts nothing; returning null accepts the input.
      for (; start < end; start++) {
        if (Character.getType(source.charAt(start)) == Character.SURROGATE) {
          return "";
        }
      }
      return null;
    };
    if(max != -1) {
      et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max), emoji});
    }else {
      et.setFilters(new InputFilter[]{emoji});
    }
  }

  /**
   * 控制文本输入框,输入只能为汉字和英文
   * @param max 文本长度,若传-1则为系统默认值
   */
  public static void limitEditTextInputCE(EditText editText, final int max){
    InputFilter inputFilter = (source,start,end,dest,dstart,dend) -> {
      // The whole chunk must be ASCII letters or CJK chars in 4E00–9FA5. A deletion's empty source
      // fails the +, but returning "" keeps it a deletion.
      Pattern emoji = Pattern.compile("^[A-Za-z\\u4e00-\\u9fa5]+$");
      Matcher emojiMatcher = emoji.matcher(source.toString());
      if (!emojiMatcher.matches())
        return "";
      return null;
    };
    if(max != -1) {
      editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max), inputFilter});
    }else {
      editText.setFilters(new InputFilter[]{inputFilter});
    }
  }

  public static void limitEditTextInputSpeChat(EditText editText){
    editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
      String  speChat="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
      Pattern speChatPatter = Pattern.compile(speChat);
      Matcher speChatMatcher = speChatPatter.matcher(source.toString());
      // A listed ASCII or full-width punctuation mark anywhere in the chunk drops all of it; no
      // length limit is set here.
      if (speChatMatcher.find()) {
        return "";
      }
      return null;
    }});
  }
}
