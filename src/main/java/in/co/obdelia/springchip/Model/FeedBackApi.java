/*
 * Empty body type for the feedback call; Gson maps no fields into it.
 */
package in.co.obdelia.springchip.Model;

public class FeedBackApi {
}
