// Stand-in for the login/pay SDK's customer-service part (com.alritra.gamesdk, outside code): the
// acknowledgment handed with an event; the stand-in's events need none.
package com.alritra.gamesdk.model;

public class HelpAcknowledgment {
}
