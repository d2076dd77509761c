/*
 * Carries one url read from a JSON response; unknown JSON fields are ignored during binding.
 */
package com.cytavel.allpay.paycomponent.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdPaymentInfoResponse {
    private String url;
}
