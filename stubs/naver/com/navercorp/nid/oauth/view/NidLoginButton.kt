// Stand-in for the Naver login SDK's login button: a plain green button that shows its content
// description as its word and starts the stand-in login (see NidOAuth) when clicked.
package com.navercorp.nid.oauth.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.ImageView
import com.navercorp.nid.NidOAuth
import com.navercorp.nid.oauth.util.NidOAuthCallback

class NidLoginButton(context: Context) : ImageView(context) {
    private var callback: NidOAuthCallback? = null
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 18f * context.resources.displayMetrics.density
    }

    init {
        setBackgroundColor(Color.rgb(3, 199, 90))
        setOnClickListener { callback?.let { NidOAuth.login(it) } }
    }

    fun setOAuthLogin(callback: NidOAuthCallback) {
        this.callback = callback
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val word = contentDescription?.toString().orEmpty()
        canvas.drawText(word, width / 2f, height / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint)
    }
}
