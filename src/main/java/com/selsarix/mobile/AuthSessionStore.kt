package com.selsarix.mobile

import android.content.Context

/**
 * Keeps the API session token across app starts in the app's private SharedPreferences.
 */
class AuthSessionStore(context: Context) {
    private val preferences = context.getSharedPreferences("selsarix_session", Context.MODE_PRIVATE)

    fun readToken(): String? = preferences.getString(KEY_TOKEN, null)

    fun saveToken(token: String) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    fun clear() {
        preferences.edit().remove(KEY_TOKEN).apply()
    }

    private companion object {
        const val KEY_TOKEN = "session_token"
    }
}

/**
 * The bearer token every authenticated request reads when it is built.
 */
object ActiveApiSession {
    @Volatile
    var token: String? = null
}
