/*
 * String keys shared across the app; BaseActivity reads isLoginKey as a stored login flag.
 */
package com.zh.alliance.api

 object BasicsString {
   const val TokenKey = "TokenKey"
   const val isLoginKey = "isLoginKey"
   const val USER_BEAN = "user_bean"
   const val kefu_type = "kefu_type"
   const val stock_num ="stock_num"
}
