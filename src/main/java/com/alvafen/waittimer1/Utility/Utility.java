/*
 * Checks whether a character sequence has the form of an email address using Android's
 * Patterns.EMAIL_ADDRESS.
 */
package com.alvafen.waittimer1.Utility;

import android.util.Patterns;

public class Utility {
   public static  boolean isEmailValid(CharSequence target) {
       
           return Patterns.EMAIL_ADDRESS.matcher(target).matches();
         
   }

}
