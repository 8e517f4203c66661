/*
 * Holds one onboarding page: drawable resource id, title and body text.
 */
package com.ralriren.tienbac.tvremote.entity

class Onboard(
    val background: Int,
    val title: String,
    val content: String
)
