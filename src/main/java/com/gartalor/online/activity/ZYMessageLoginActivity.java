/*
 * Login by SMS code, from the login screen: the phone-and-code login of the device verification
 * screen (LoginPresenter.retrievePassword type 3, then loginByAccount way 2), which registers an
 * unknown mobile on the server. Back returns to the login screen.
 */
package com.gartalor.online.activity;

public class ZYMessageLoginActivity extends ZYLoginVerificationActivity {
}
