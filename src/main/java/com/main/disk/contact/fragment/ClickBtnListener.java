/*
 * Callback that receives the position of a tapped button.
 */
package com.main.disk.contact.fragment;

public interface ClickBtnListener {
  void onClickBtn(int position);
}
