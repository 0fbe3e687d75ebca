/*
 * Result callback held in LoginActivity.loginListener: the login data on success, or an error code
 * and message.
 */
package com.game.sdk.domain;

public interface OnLoginListener {
	void loginSuccess(LogincallBack login);

	void loginError(LoginErrorMsg errorMsg);
}
