package com.ralriren.tienbac.tvremote.utils

import com.google.api.gax.core.FixedCredentialsProvider
import com.google.auth.oauth2.AccessToken
import com.google.auth.oauth2.GoogleCredentials
import com.google.photos.library.v1.PhotosLibraryClient
import com.google.photos.library.v1.PhotosLibrarySettings
import java.io.IOException

/**
 * Builds a Photos Library client that calls the API with the signed-in account's access token.
 */
object PhotosLibraryClientFactory {
    /**
     * The token carries no expiry here. Returns null when the client cannot be set up.
     */
    fun createClient(accessToken: String): PhotosLibraryClient? {
        return try {
            val credentials = GoogleCredentials.create(AccessToken(accessToken, null))
            val settings = PhotosLibrarySettings.newBuilder()
                .setCredentialsProvider(FixedCredentialsProvider.create(credentials))
                .build()
            PhotosLibraryClient.initialize(settings)
        } catch (e: IOException) {
            null
        }
    }
}
