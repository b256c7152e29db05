/*
 * An empty class with no members, fields or behavior.
 */
package com.zh.alliance.mvp.model

class CategoryDetailModel
