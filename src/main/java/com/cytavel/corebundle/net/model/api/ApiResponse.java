package com.cytavel.corebundle.net.model.api;

import com.talrelia.cknetworking.api.BaseApiResponse;

/**
 * An API reply whose data is still plain JSON values (map, list, string, number, boolean).
 */
public class ApiResponse extends BaseApiResponse<Object> {
}
