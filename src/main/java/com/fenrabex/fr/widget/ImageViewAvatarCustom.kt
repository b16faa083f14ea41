/*
 * Provides an image view that picks its picture from an integer account state code. Codes 0, 2, 4,
 * 5 and 6 show fixed drawables, while 1 and 3 load the avatar string with Picasso and draw it with
 * a coloured border, showing a fallback drawable while loading and on error.
 */
package com.fenrabex.fr.widget

import android.content.Context
import android.graphics.PorterDuff
import android.net.Uri
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import app.ui.widget.support.AvatarTransform
import app.ui.widget.support.BorderTransform

import com.squareup.picasso.Picasso
import com.fenrabex.fr.R

import kotlin.jvm.JvmOverloads

class ImageViewAvatarCustom @JvmOverloads constructor(
   context: Context,
   attrs : AttributeSet? = null
) : AppCompatImageView(context, attrs, 0) {
   // Shows the drawable or the remote avatar matching the account state code; unknown codes leave the image as is
   fun updateAvatar(status : Int?, avatar : String?){
      // This runs on every call, even for null or unlisted codes, so a tint left by an earlier
      // code 5 is removed even when the image itself stays.
      clearColorFilter()

      if(status == 6){
         setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_account_canal))
      }else if (status == 0) {
         setImageDrawable((ContextCompat.getDrawable(context, R.drawable.ic_account_subscriber_without_account)))
      }else if(status == 1){
         // A null avatar passes a null Uri, so Picasso shows the placeholder. The border is 4 wide
         // in the subscriber colour.
         val image = Picasso.get()
            .load(avatar?.let { Uri.parse(it) })
            .placeholder(R.drawable.ic_account_subscriber)
            .error(R.drawable.ic_account_subscriber)
            .transform(
               AvatarTransform(
                  BorderTransform(
                     ContextCompat.getColor(context, R.color.subscriber_color),
                     4
                  )
               )
            )

         // The load is asynchronous, so the bitmap replaces the placeholder after this method
         // returns.
         image.into(this)
      }else if(status == 2){
         setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_account_subscriber))
      }else if(status == 3){
         // This mirrors code 1, with the logged drawable and the primary text colour.
         val image = Picasso.get()
            .load(avatar?.let { Uri.parse(it) })
            .placeholder(R.drawable.ic_account_logged)
            .error(R.drawable.ic_account_logged)
            .transform(
               AvatarTransform(
                  BorderTransform(
                     ContextCompat.getColor(context, R.color.text_color_primary),
                     4
                  )
               )
            )

         image.into(this)
      }else if(status == 4){
         setImageDrawable((ContextCompat.getDrawable(context, R.drawable.ic_account_logged)))
      }else if(status == 5){
         setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_account_default))
         // SRC_IN keeps the drawable's shape and alpha but paints it all in the secondary text
         // colour.
         setColorFilter(ContextCompat.getColor(context, R.color.text_color_secondary), PorterDuff.Mode.SRC_IN)
      }
   }
}
