/*
 * Empty subclass of BaseActivity with no members or behavior of its own.
 */
package com.main.partner.vip.vip.activity;

import com.main.common.component.base.BaseActivity;

public class VipBaseActivity extends BaseActivity {

}
