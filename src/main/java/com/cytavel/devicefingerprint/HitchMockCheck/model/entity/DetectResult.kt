/*
 * Immutable pair of a mock-check result string and its suspeciousType string.
 */
package com.cytavel.devicefingerprint.HitchMockCheck.model.entity

data class DetectResult(val mockResult:String,val suspeciousType:String) {

}
