package com.cytavel.router;

import com.sankuai.waimai.router.components.DefaultActivityLauncher;

/**
 * Starts the activities the router resolves.
 */
public class HelloActivityLauncher extends DefaultActivityLauncher {
}
