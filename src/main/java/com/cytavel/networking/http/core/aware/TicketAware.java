/*
 * Setter through which a request model receives the user's ticket.
 */
package com.cytavel.networking.http.core.aware;

public interface TicketAware {
    void setTicket(String ticket);
}
