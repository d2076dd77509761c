/*
 * Run states of a TaskNode. A node starts IDLE, and TaskManager sets it to RUNNING and then
 * EXECUTED.
 */
package com.cytavel.startup.v2.task;

public enum TaskStatus {
    IDLE, RUNNING, EXECUTED
}
