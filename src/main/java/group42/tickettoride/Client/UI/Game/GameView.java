/*
 * Runs the in-game screen of a train-route board game. onCreate finds every widget once and wires
 * each button, dialog control and map tap to a call on one static GamePresenter. The presenter
 * pushes state back through the IGameView methods: card counts, player panels, turn marker,
 * face-up cards, chat, and the destination and claim-route dialogs. A map tap is resolved by
 * reading the pixel under the finger from a hotspot image, where each color stands for one route,
 * and matching it against a fixed color table. Most callbacks post their widget changes with
 * runOnUiThread, but those that build or change dialogs directly must be called on the UI thread.
 * Two broadcast receivers bound to the presenter are registered in onStart and removed in onStop.
 */
package group42.tickettoride.Client.UI.Game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import group42.tickettoride.Client.Communication.ConnectionReceiver;
import group42.tickettoride.Client.Communication.ResultReceiver;
import group42.tickettoride.Client.Models.ClientPlayer;
import group42.tickettoride.Client.Models.OpponentPlayer;
import group42.tickettoride.Client.Models.Player;
import group42.tickettoride.Client.UI.Login.LoginView;
import group42.tickettoride.R;
import group42.tickettoride.shared.model.ChatMessage;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Game Activity
 */
public class GameView extends AppCompatActivity implements IGameView {

    /**
     * Set to the newest GameView in onCreate and never cleared here. The chat dialog's layout
     * manager and the destination dialog's Toast reach the activity through it, so it points at
     * whichever instance was created last.
     */
    private static GameView instance;

    /**
     * Returns null until onCreate has run for the first time.
     */
    public static GameView getInstance(){
        return instance;
    }

    /**
     * One presenter shared by every GameView instance, since it is static and final. onCreate
     * points it at the current activity with setView, and both broadcast receivers are built
     * around it.
     */
    private static final GamePresenter GP = new GamePresenter();

    private ConnectionReceiver connectionReceiver;
    private ResultReceiver resultReceiver;

    /**
     * Rebuilt each time the chat dialog opens, so it belongs to whichever chat dialog was created
     * last.
     */
    private RecyclerView chatRV;
    private ChatAdapter chatAdapter;
    /**
     * Backing list for chatAdapter. It outlives each chat dialog, so reopening the dialog shows
     * earlier messages at once. Each append must be followed by a notify call on the adapter, as
     * updateChatMessages does.
     */
    private List<ChatMessage> messages;

    private RecyclerView historyRV;
    private RecyclerView.Adapter historyAdapter;
    private RecyclerView.LayoutManager historyLM;

    private DestinationCardAdapter destinationCardAdapter;
    private RecyclerView destinationCardRV;
    /**
     * Backing list for destinationCardAdapter. addDestinationCard only ever appends to it and
     * skips cards already present.
     */
    private List<DestinationCard> destinationCards;

    private Button routesButton;
    /**
     * Replaced on every showRoutesDialog call; the close button cancels the dialog it was created
     * with.
     */
    private Dialog routeDialog;

    /**
     * In the listeners set up in onCreate, face-up slots one to five pass presenter indices 0 to 4
     * and the deck button passes 5. updateFaceUpCards recolors only these five slots.
     */
    private Button faceUpOne;
    private Button faceUpTwo;
    private Button faceUpThree;
    private Button faceUpFour;
    private Button faceUpFive;
    private Button trainCardDeck;

    //claim route
    private Dialog claimRouteDialog;
    /**
     * Bound from the claim-route dialog each time it is shown and changed later by
     * updateClaimRouteDialog. Both stay null until showClaimRouteDialog has run once.
     */
    private TextView colorCardNumberTV;
    private TextView locomotiveCardNumberTV;

    //text changing functionality
    private TextView oppNameOne;
    /**
     * Opponent panels are numbered by slot: after initializeGame, slot one holds opponents.get(0),
     * and so on up to four. Each slot's name text view is also the key updateOpponentInfo uses to
     * find where an opponent's figures go.
     */
    private TextView oppNameTwo;
    private TextView oppNameThree;
    private TextView oppNameFour;
    private TextView oppPointsOne;
    private TextView oppPointsTwo;
    private TextView oppPointsThree;
    private TextView oppPointsFour;
    private TextView oppTrainsOne;
    private TextView oppTrainsTwo;
    private TextView oppTrainsThree;
    private TextView oppTrainsFour;
    private TextView oppTrainCardsOne;
    private TextView oppTrainCardsTwo;
    private TextView oppTrainCardsThree;
    private TextView oppTrainCardsFour;
    private TextView oppDestCardsOne;
    private TextView oppDestCardsTwo;
    private TextView oppDestCardsThree;
    private TextView oppDestCardsFour;
    private TextView oppLongestRouteOne;
    private TextView oppLongestRouteTwo;
    private TextView oppLongestRouteThree;
    private TextView oppLongestRouteFour;
    /**
     * Backgrounds of the four opponent panels, painted with each opponent's player color in
     * initializeGame.
     */
    private LinearLayout opp1Color;
    private LinearLayout opp2Color;
    private LinearLayout opp3Color;
    private LinearLayout opp4Color;

    /**
     * The local player's panel. Its background takes the player's color, and its texts turn white
     * when that color is black or blue.
     */
    private LinearLayout clientColor;
    private TextView clientName;
    private TextView clientPoints;
    private TextView clientTrainCount;
    private TextView clientLongestRoute;

    /**
     * Per-color counts of the local player's hand, written only by updateTrainCardCounts.
     */
    private TextView whiteCardCount;
    private TextView blackCardCount;
    private TextView greenCardCount;
    private TextView blueCardCount;
    private TextView orangeCardCount;
    private TextView redCardCount;
    private TextView yellowCardCount;
    private TextView wildCardCount;
    private TextView pinkCardCount;

    /**
     * The visible map that receives touches. The touch position is sampled from the separate
     * hotspot image with id mapRouteAreas, so both views must share size and placement for a tap
     * to resolve to the route under the finger.
     */
    private ImageView gameMap;
    private ImageView mapRouteAreas;

    /**
     * Created anew by showDestinationCardsDialogue and removed by closeDestinationCardsDialogue.
     * It is not cancelable, so the back key does not close it.
     */
    private Dialog destinationCardsDialogue;

    /**
     * Banner for presenter messages; showMessage and dialogBoxPrinter each replace its whole text.
     */
    private TextView gameNotification;

    /**
     * Indices 0 to 2 of the destination cards marked in the open destination dialog. A fresh list
     * is made each time that dialog opens, and this list is what Go passes to the presenter.
     */
    private List<Integer> claimed;

    /**
     * Keeps destination dialogs from stacking. It is set when one is shown and cleared only in
     * closeDestinationCardsDialogue, so a second show request while one is up is ignored.
     */
    private boolean destinationCardsDialogueShowing = false;


    /**
     * Builds the screen in a fixed order: inflate the layout, create the adapters over empty
     * lists, look up every widget, attach listeners, and only then hand the activity to the
     * presenter. Presenter callbacks write to these fields, so calling setView or
     * readyToInitialize earlier could let them reach widgets that are still null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set before any listener can run, since the chat and destination dialogs read the
        // activity through it.
        instance = this;
        setContentView(R.layout.activity_game_board);

        messages = new ArrayList<>();

        // The adapter is built over messages; updateChatMessages appends to that same list and
        // notifies this adapter.
        chatAdapter = new ChatAdapter(messages);

        destinationCards = new ArrayList<>();

        destinationCardAdapter = new DestinationCardAdapter(destinationCards);


        //get player card text
        clientName = (TextView)findViewById(R.id.player_name);
        clientPoints = (TextView)findViewById(R.id.player_points_text);
        // The player container also serves as the element whose background shows the player's
        // color.
        clientColor = (LinearLayout) findViewById(R.id.player_info_container);
        clientTrainCount = (TextView)findViewById(R.id.player_train_count_text);
        clientLongestRoute = (TextView)findViewById(R.id.player_longest_route_text);

        //get opponent card text
        //opponent 1 text
        oppNameOne = (TextView)findViewById(R.id.opponent_name_1);
        oppPointsOne = (TextView)findViewById(R.id.opponent_points_1);
        oppTrainsOne = (TextView)findViewById(R.id.opponent_trains_1);
        oppTrainCardsOne = (TextView)findViewById(R.id.opponent_train_cards_1);
        oppDestCardsOne = (TextView)findViewById(R.id.opponent_desination_cards_1);
        oppLongestRouteOne = (TextView)findViewById(R.id.opponent_longest_route_1);
        opp1Color = (LinearLayout) findViewById(R.id.opponent_container_1);

        //opponent 2 text
        oppNameTwo = (TextView)findViewById(R.id.opponent_name_2);
        oppPointsTwo = (TextView)findViewById(R.id.opponent_points_2);
        oppTrainsTwo = (TextView)findViewById(R.id.opponent_trains_2);
        oppTrainCardsTwo = (TextView)findViewById(R.id.opponent_train_cards_2);
        oppDestCardsTwo = (TextView)findViewById(R.id.opponent_desination_cards_2);
        oppLongestRouteTwo = (TextView)findViewById(R.id.opponent_longest_route_2);
        opp2Color = (LinearLayout) findViewById(R.id.opponent_container_2);

        //opponent 3 text
        oppNameThree = (TextView)findViewById(R.id.opponent_name_3);
        oppPointsThree = (TextView)findViewById(R.id.opponent_points_3);
        oppTrainsThree = (TextView)findViewById(R.id.opponent_trains_3);
        oppTrainCardsThree = (TextView)findViewById(R.id.opponent_train_cards_3);
        oppDestCardsThree = (TextView)findViewById(R.id.opponent_desination_cards_3);
        oppLongestRouteThree = (TextView)findViewById(R.id.opponent_longest_route_3);
        opp3Color = (LinearLayout) findViewById(R.id.opponent_container_3);

        //opponent 4 text
        oppNameFour = (TextView)findViewById(R.id.opponent_name_4);
        oppPointsFour = (TextView)findViewById(R.id.opponent_points_4);
        oppTrainsFour = (TextView)findViewById(R.id.opponent_trains_4);
        oppTrainCardsFour = (TextView)findViewById(R.id.opponent_train_cards_4);
        oppDestCardsFour = (TextView)findViewById(R.id.opponent_desination_cards_4);
        oppLongestRouteFour = (TextView)findViewById(R.id.opponent_longest_route_4);
        opp4Color = (LinearLayout) findViewById(R.id.opponent_container_4);

        destinationCardRV = (RecyclerView)findViewById(R.id.destination_cards_recycler);
        destinationCardRV.setLayoutManager(new LinearLayoutManager(this));
        // The destination list sits on the main board, unlike chat, so its RecyclerView is set up
        // only once, here.
        destinationCardRV.setAdapter(destinationCardAdapter);

        // The three turn buttons are locals; nothing but the listeners set below uses them.
        Button drawTrainCards = (Button)findViewById(R.id.button_turn_draw_train_cards);
        Button drawDestinationCards = (Button)findViewById(R.id.button_turn_draw_destination_cards);
        Button claimRoute = (Button)findViewById(R.id.button_turn_claim_route);
        Button chat_history = (Button)findViewById(R.id.button_chat_history);

        routesButton = (Button)findViewById(R.id.button_routes);

        whiteCardCount = (TextView)findViewById(R.id.text_white_card_count);
        blackCardCount = (TextView)findViewById(R.id.text_black_card_count);
        greenCardCount = (TextView)findViewById(R.id.text_green_card_count);
        blueCardCount = (TextView)findViewById(R.id.text_blue_card_count);
        orangeCardCount = (TextView)findViewById(R.id.text_orange_card_count);
        redCardCount = (TextView)findViewById(R.id.text_red_card_count);
        yellowCardCount = (TextView)findViewById(R.id.text_yellow_card_count);
        pinkCardCount = (TextView)findViewById(R.id.text_pink_card_count);
        wildCardCount = (TextView)findViewById(R.id.text_wild_card_count);

        faceUpOne = (Button)findViewById(R.id.button_face_up_train_card_1);
        faceUpTwo = (Button)findViewById(R.id.button_face_up_train_card_2);
        faceUpThree = (Button)findViewById(R.id.button_face_up_train_card_3);
        faceUpFour = (Button)findViewById(R.id.button_face_up_train_card_4);
        faceUpFive = (Button)findViewById(R.id.button_face_up_train_card_5);
        trainCardDeck = (Button)findViewById(R.id.button_train_card_deck);

        gameNotification = (TextView)findViewById(R.id.game_notification);

        // Each press builds a new chat dialog, attaches the shared chatAdapter to it and asks the
        // presenter to refresh chat and history. Messages already kept in the messages list
        // therefore appear at once, and later ones are appended by updateChatMessages.
        chat_history.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){


                // Final so the close listener below can cancel this particular dialog.
                final Dialog chatHistoryDialog = new Dialog(GameView.this);
                chatHistoryDialog.setContentView(R.layout.dialog_chat_history);
                chatHistoryDialog.show();


                chatRV = (RecyclerView)chatHistoryDialog.findViewById(R.id.recycler_chat);
                // Uses the static instance as the context, which is the activity that owns this
                // dialog as long as no newer GameView has been created.
                chatRV.setLayoutManager(new LinearLayoutManager(instance));
                chatRV.setAdapter(chatAdapter);

                historyRV = (RecyclerView)chatHistoryDialog.findViewById(R.id.recycler_history);

                // Asks the presenter to refresh chat and history while this dialog is open,
                // passing the activity through getInstance.
                GameView.GP.updateChat(GameView.getInstance()); 
                GameView.GP.updateHistory(GameView.getInstance());

                final EditText messageSpace = (EditText)chatHistoryDialog.findViewById(R.id.message_space);
                Button sendChat = (Button)chatHistoryDialog.findViewById(R.id.button_send_message);

                sendChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box text is sent exactly as typed, with no trim or emptiness check.
                        // The box is then cleared so the next message starts blank.
                        String messageToSend = messageSpace.getText().toString();

                        GameView.GP.sendMessage(messageToSend);
                        messageSpace.setText("");
                    }
                });


                Button closeChat = (Button)chatHistoryDialog.findViewById(R.id.button_chat_close);
                closeChat.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        // Cancels only this dialog; the messages list and chatAdapter live on for
                        // the next time chat is opened.
                        chatHistoryDialog.cancel();
                    }
                });
            }
        });


        gameMap = (ImageView)findViewById(R.id.gameMap);

        // Turns a tap on the map into a route claim. When the finger lifts, it samples the hotspot
        // color under the touch and walks a fixed chain of color tests, calling GP.claimRoute with
        // the first route whose color matches. Touches that match no color, and every other event
        // type, do nothing.
        gameMap.setOnTouchListener(new View.OnTouchListener(){

            public boolean onTouch(View v,MotionEvent ev){

                final int action = ev.getAction();
                // Touch coordinates are floats relative to the touched view, and the cast
                // truncates them; for example, 120.9 becomes pixel column 120.
                final int evX = (int)ev.getX();
                final int evY = (int)ev.getY();

                switch (action) {
                    // Only the finger lift is acted on, so one tap claims once rather than on
                    // every move event.
                    case MotionEvent.ACTION_UP:

                        // each route has its own color on the hidden hotspot image
                        int pixel = getHotspotColor(R.id.mapRouteAreas,evX, evY);
                        // Each channel may differ from a table entry by up to 3 either way. For
                        // the first white entry (red 255, blue 204, green 204), a pixel of red
                        // 254, blue 206, green 201 passes, while green 200 fails because it is 4
                        // below 204.
                        int tolerance = 3;

                        //WHITE ROUTES
                        if ( closeMatch(255,204,204,tolerance,pixel) ) {
                            // Entries pass red, blue, green in that order, to match closeMatch's
                            // parameter names, not the usual red, green, blue. Tests run top to
                            // bottom and the first match wins, so where two tolerance boxes
                            // overlap, the earlier entry takes the pixel. Each match builds a new
                            // Route from two cities, a number and a route color and hands it to
                            // the presenter.
                            GP.claimRoute(new Route(DestinationCard.CITY.SAN_FRANCISCO, DestinationCard.CITY.SALT_LAKE, 5, Route.ROUTECOLOR.WHITE));
                        }
                        else if ( closeMatch(255,204,229,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.CALGARY, DestinationCard.CITY.WINNIPEG, 6, Route.ROUTECOLOR.WHITE));
                        }
                        else if ( closeMatch(255,204,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.PHOENIX, DestinationCard.CITY.DENVER, 5, Route.ROUTECOLOR.WHITE));
                        }
                        else if ( closeMatch(229,204,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.LITTLE_ROCK, DestinationCard.CITY.NASHVILLE, 3, Route.ROUTECOLOR.WHITE));
                        }
                        else if ( closeMatch(203,203,254,tolerance,pixel) ) {
                            // This white entry and a green one further down name the same two
                            // cities and number and differ only in route color, so each track of a
                            // parallel pair has its own hotspot color.
                            GP.claimRoute(new Route(DestinationCard.CITY.ST_LOUIS, DestinationCard.CITY.CHICAGO, 2, Route.ROUTECOLOR.WHITE));
                        }
                        else if ( closeMatch(204,229,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.CHICAGO, DestinationCard.CITY.TORONTO, 4, Route.ROUTECOLOR.WHITE));
                        }
                        else if ( closeMatch(204,255,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.PITTSBURGH, DestinationCard.CITY.NEW_YORK, 2, Route.ROUTECOLOR.WHITE));
                        }

                        //BLACK ROUTES
                        else if ( closeMatch(51,0,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.LOS_ANGELES, DestinationCard.CITY.EL_PASO, 6, Route.ROUTECOLOR.BLACK));
                        }
                        else if ( closeMatch(51,0,25,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.DENVER, DestinationCard.CITY.KANSAS_CITY, 4, Route.ROUTECOLOR.BLACK));
                        }
                        else if ( closeMatch(51,0,51,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.WINNIPEG, DestinationCard.CITY.DULUTH, 4, Route.ROUTECOLOR.BLACK));
                        }
                        else if ( closeMatch(25,0,51,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SAULT_ST_MARIE, DestinationCard.CITY.MONTREAL, 5, Route.ROUTECOLOR.BLACK));
                        }
                        else if ( closeMatch(1,0,50,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.CHICAGO, DestinationCard.CITY.PITTSBURGH, 3, Route.ROUTECOLOR.BLACK));
                        }
                        else if ( closeMatch(0,25,51,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.NASHVILLE, DestinationCard.CITY.RALEIGH, 3, Route.ROUTECOLOR.BLACK));
                        }
                        else if ( closeMatch(0,51,51,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.NEW_YORK, DestinationCard.CITY.WASHINGTON, 2, Route.ROUTECOLOR.BLACK));
                        }

                        //GREEN ROUTES
                        else if ( closeMatch(51,0,102,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.PORTLAND, DestinationCard.CITY.SAN_FRANCISCO, 5, Route.ROUTECOLOR.GREEN));
                        }
                        else if ( closeMatch(76,0,153,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.HELENA, DestinationCard.CITY.DENVER, 4, Route.ROUTECOLOR.GREEN));
                        }
                        else if ( closeMatch(102,0,204,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.EL_PASO, DestinationCard.CITY.HOUSTON, 6, Route.ROUTECOLOR.GREEN));
                        }
                        else if ( closeMatch(128,0,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.LITTLE_ROCK, DestinationCard.CITY.NEW_ORLEANS, 3, Route.ROUTECOLOR.GREEN));
                        }
                        else if ( closeMatch(153,51,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.ST_LOUIS, DestinationCard.CITY.CHICAGO, 2, Route.ROUTECOLOR.GREEN));
                        }
                        else if ( closeMatch(178,102,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.ST_LOUIS, DestinationCard.CITY.PITTSBURGH, 5, Route.ROUTECOLOR.GREEN));
                        }
                        else if ( closeMatch(153,153,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.PITTSBURGH, DestinationCard.CITY.NEW_YORK, 2, Route.ROUTECOLOR.GREEN));
                        }

                        //BLUE ROUTES
                        else if ( closeMatch(0,102,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.PORTLAND, DestinationCard.CITY.SALT_LAKE, 6, Route.ROUTECOLOR.BLUE));
                        }
                        else if ( closeMatch(0,153,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.HELENA, DestinationCard.CITY.WINNIPEG, 4, Route.ROUTECOLOR.BLUE));
                        }
                        else if ( closeMatch(0,204,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SANTA_FE, DestinationCard.CITY.OKLAHOMA_CITY, 3, Route.ROUTECOLOR.BLUE));
                        }
                        else if ( closeMatch(0,255,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.OMAHA, DestinationCard.CITY.CHICAGO, 4, Route.ROUTECOLOR.BLUE));
                        }
                        else if ( closeMatch(51,255,51,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.KANSAS_CITY, DestinationCard.CITY.ST_LOUIS, 2, Route.ROUTECOLOR.BLUE));
                        }
                        else if ( closeMatch(102,255,102,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.ATLANTA, DestinationCard.CITY.MIAMI, 5, Route.ROUTECOLOR.BLUE));
                        }
                        else if ( closeMatch(153,255,153,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.MONTREAL, DestinationCard.CITY.NEW_YORK, 3, Route.ROUTECOLOR.BLUE));
                        }

                        //ORANGE ROUTES
                        else if ( closeMatch(102,0,51,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SAN_FRANCISCO, DestinationCard.CITY.SALT_LAKE, 5, Route.ROUTECOLOR.ORANGE));
                        }
                        else if ( closeMatch(153,0,76,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.LAS_VEGAS, DestinationCard.CITY.SALT_LAKE, 3, Route.ROUTECOLOR.ORANGE));
                        }
                        else if ( closeMatch(204,0,102,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.HELENA, DestinationCard.CITY.DULUTH, 6, Route.ROUTECOLOR.ORANGE));
                        }
                        else if ( closeMatch(255,0,128,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.DENVER, DestinationCard.CITY.KANSAS_CITY, 4, Route.ROUTECOLOR.ORANGE));
                        }
                        else if ( closeMatch(255,51,153,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.NEW_ORLEANS, DestinationCard.CITY.ATLANTA, 4, Route.ROUTECOLOR.ORANGE));
                        }
                        else if ( closeMatch(255,102,178,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.CHICAGO, DestinationCard.CITY.PITTSBURGH, 3, Route.ROUTECOLOR.ORANGE));
                        }
                        else if ( closeMatch(255,153,204,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.NEW_YORK, DestinationCard.CITY.WASHINGTON, 2, Route.ROUTECOLOR.ORANGE));
                        }

                        //RED ROUTES
                        else if ( closeMatch(102,0,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SALT_LAKE, DestinationCard.CITY.DENVER, 3, Route.ROUTECOLOR.RED));
                        }
                        else if ( closeMatch(153,0,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.HELENA, DestinationCard.CITY.OMAHA, 5, Route.ROUTECOLOR.RED));
                        }
                        else if ( closeMatch(204,0,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.DENVER, DestinationCard.CITY.OKLAHOMA_CITY, 4, Route.ROUTECOLOR.RED));
                        }
                        else if ( closeMatch(255,0,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.EL_PASO, DestinationCard.CITY.DALLAS, 4, Route.ROUTECOLOR.RED));
                        }
                        else if ( closeMatch(255,51,51,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.DULUTH, DestinationCard.CITY.CHICAGO, 3, Route.ROUTECOLOR.RED));
                        }
                        else if ( closeMatch(255,102,102,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.NEW_ORLEANS, DestinationCard.CITY.MIAMI, 6, Route.ROUTECOLOR.RED));
                        }
                        else if ( closeMatch(178,102,109,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.NEW_YORK, DestinationCard.CITY.BOSTON, 2, Route.ROUTECOLOR.RED));
                        }

                        //YELLOW ROUTES
                        else if ( closeMatch(102,0,102,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SAN_FRANCISCO, DestinationCard.CITY.LOS_ANGELES, 3, Route.ROUTECOLOR.YELLOW));
                        }
                        else if ( closeMatch(153,0,153,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SEATTLE, DestinationCard.CITY.HELENA, 6, Route.ROUTECOLOR.YELLOW));
                        }
                        else if ( closeMatch(204,0,204,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SALT_LAKE, DestinationCard.CITY.DENVER, 3, Route.ROUTECOLOR.YELLOW));
                        }
                        else if ( closeMatch(255,0,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.EL_PASO, DestinationCard.CITY.OKLAHOMA_CITY, 5, Route.ROUTECOLOR.YELLOW));
                        }
                        else if ( closeMatch(255,51,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.NEW_ORLEANS, DestinationCard.CITY.ATLANTA, 4, Route.ROUTECOLOR.YELLOW));
                        }
                        else if ( closeMatch(255,102,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.NASHVILLE, DestinationCard.CITY.PITTSBURGH, 4, Route.ROUTECOLOR.YELLOW));
                        }
                        else if ( closeMatch(255,153,255,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.NEW_YORK, DestinationCard.CITY.BOSTON, 2, Route.ROUTECOLOR.YELLOW));
                        }

                        //PINK ROUTES
                        else if ( closeMatch(102,51,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.PORTLAND, DestinationCard.CITY.SAN_FRANCISCO, 5, Route.ROUTECOLOR.PINK));
                        }
                        else if ( closeMatch(153,76,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SAN_FRANCISCO, DestinationCard.CITY.LOS_ANGELES, 3, Route.ROUTECOLOR.PINK));
                        }
                        else if ( closeMatch(204,102,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SALT_LAKE, DestinationCard.CITY.HELENA, 3, Route.ROUTECOLOR.PINK));
                        }
                        else if ( closeMatch(255,127,0,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.DENVER, DestinationCard.CITY.OMAHA, 4, Route.ROUTECOLOR.PINK));
                        }
                        else if ( closeMatch(255,153,51,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.KANSAS_CITY, DestinationCard.CITY.ST_LOUIS, 2, Route.ROUTECOLOR.PINK));
                        }
                        else if ( closeMatch(255,178,102,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.DULUTH, DestinationCard.CITY.TORONTO, 6, Route.ROUTECOLOR.PINK));
                        }
                        else if ( closeMatch(255,204,153,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.CHARLESTON, DestinationCard.CITY.MIAMI, 4, Route.ROUTECOLOR.PINK));
                        }

                        //GRAY ROUTES
                        else if ( closeMatch(16,16,16,tolerance,pixel) ) {
                            // Gray hotspots are pure grays in three interleaved runs: 16, 32 up to
                            // 240, then 24, 40 up to 248, then 20, 36 up to 228, so nearby boxes
                            // overlap. A gray of 18 fits both 16 (13 to 19) and 20 (17 to 23); the
                            // 16 entry comes first and wins. The 16 and 32 entries both build the
                            // same Vancouver–Seattle route, as several gray pairs below do.
                            GP.claimRoute(new Route(DestinationCard.CITY.VANCOUVER, DestinationCard.CITY.SEATTLE, 1, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(32,32,32,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.VANCOUVER, DestinationCard.CITY.SEATTLE, 1, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(48,48,48,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SEATTLE, DestinationCard.CITY.PORTLAND, 1, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(64,64,64,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SEATTLE, DestinationCard.CITY.PORTLAND, 1, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(80,80,80,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.VANCOUVER, DestinationCard.CITY.CALGARY, 3, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(96,96,96,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SEATTLE, DestinationCard.CITY.CALGARY, 4, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(112,112,112,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.LOS_ANGELES, DestinationCard.CITY.LAS_VEGAS, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(128,128,128,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.LOS_ANGELES, DestinationCard.CITY.PHOENIX, 3, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(144,144,144,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.CALGARY, DestinationCard.CITY.HELENA, 4, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(160,160,160,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.PHOENIX, DestinationCard.CITY.SANTA_FE, 3, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(176,176,176,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.PHOENIX, DestinationCard.CITY.EL_PASO, 3, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(192,192,192,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.DENVER, DestinationCard.CITY.SANTA_FE, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(208,208,208,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SANTA_FE, DestinationCard.CITY.EL_PASO, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(224,224,224,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.WINNIPEG, DestinationCard.CITY.SAULT_ST_MARIE, 6, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(240,240,240,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.OMAHA, DestinationCard.CITY.DULUTH, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(24,24,24,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.OMAHA, DestinationCard.CITY.DULUTH, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(40,40,40,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.OMAHA, DestinationCard.CITY.KANSAS_CITY, 1, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(56,56,56,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.OMAHA, DestinationCard.CITY.KANSAS_CITY, 1, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(72,72,72,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.OKLAHOMA_CITY, DestinationCard.CITY.KANSAS_CITY, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(88,88,88,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.OKLAHOMA_CITY, DestinationCard.CITY.KANSAS_CITY, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(104,104,104,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.OKLAHOMA_CITY, DestinationCard.CITY.LITTLE_ROCK, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(120,120,120,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.OKLAHOMA_CITY, DestinationCard.CITY.DALLAS, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(136,136,136,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.OKLAHOMA_CITY, DestinationCard.CITY.DALLAS, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(152,152,152,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.DULUTH, DestinationCard.CITY.SAULT_ST_MARIE, 3, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(168,168,168,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.DALLAS, DestinationCard.CITY.LITTLE_ROCK, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(184,184,184,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.DALLAS, DestinationCard.CITY.HOUSTON, 1, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(200,200,200,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.DALLAS, DestinationCard.CITY.HOUSTON, 1, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(216,216,216,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.HOUSTON, DestinationCard.CITY.NEW_ORLEANS, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(232,232,232,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.LITTLE_ROCK, DestinationCard.CITY.ST_LOUIS, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(248,248,248,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.ST_LOUIS, DestinationCard.CITY.NASHVILLE, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(20,20,20,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.SAULT_ST_MARIE, DestinationCard.CITY.TORONTO, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(36,36,36,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.NASHVILLE, DestinationCard.CITY.ATLANTA, 1, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(52,52,52,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.ATLANTA, DestinationCard.CITY.RALEIGH, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(68,68,68,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.ATLANTA, DestinationCard.CITY.RALEIGH, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(84,84,84,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.ATLANTA, DestinationCard.CITY.CHARLESTON, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(100,100,100,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.TORONTO, DestinationCard.CITY.MONTREAL, 3, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(116,116,116,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.TORONTO, DestinationCard.CITY.PITTSBURGH, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(132,132,132,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.PITTSBURGH, DestinationCard.CITY.WASHINGTON, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(148,148,148,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.PITTSBURGH, DestinationCard.CITY.RALEIGH, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(164,164,164,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.RALEIGH, DestinationCard.CITY.WASHINGTON, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(180,180,180,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.RALEIGH, DestinationCard.CITY.WASHINGTON, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(196,196,196,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.RALEIGH, DestinationCard.CITY.CHARLESTON, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(212,212,212,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.MONTREAL, DestinationCard.CITY.BOSTON, 2, Route.ROUTECOLOR.GRAY));
                        }
                        else if ( closeMatch(228,228,228,tolerance,pixel) ) {
                            GP.claimRoute(new Route(DestinationCard.CITY.MONTREAL, DestinationCard.CITY.BOSTON, 2, Route.ROUTECOLOR.GRAY));
                        }
                        // Leaves the switch whether or not any entry matched; a miss gives no
                        // feedback.
                        break;
                }
                // Returning true for every event, ACTION_DOWN included, is what makes Android keep
                // sending this gesture to the listener, so the later ACTION_UP arrives here.
                return true;
            }
        });


        // The routes button and the three turn buttons below only notify the presenter; none of
        // them changes the screen directly here.
        routesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GP.handleRoutesClicked();
            }
        });

        claimRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GP.beginClaimingRoute();
            }
        });

        drawTrainCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GP.beginDrawingTrainCards();
            }
        });

        drawDestinationCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same presenter call that the Yes button of showConfirmDrawDestCardsDialog makes.
                GP.drawDestinationCards();
            }
        });

        faceUpOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Face-up slots pass their zero-based position; the deck listener below passes 5,
                // one past the last face-up slot.
                GP.drawTrainCard(0);
            }
        });
        faceUpTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GP.drawTrainCard(1);
            }
        });
        faceUpThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GP.drawTrainCard(2);
            }
        });
        faceUpFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GP.drawTrainCard(3);
            }
        });
        faceUpFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GP.drawTrainCard(4);
            }
        });
        trainCardDeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GP.drawTrainCard(5);
            }
        });


        // setView must come before readyToInitialize so the presenter has this activity to call
        // back into when initialization starts.
        GP.setView(this);
        GP.readyToInitialize();
    }

    /**
     * Keeps panel text readable on dark player colors.
     */
    private void whiteTextColor(TextView tv) {
        tv.setTextColor(Color.WHITE);
    }

    @Override
    public void selectTrainCardTurn() {
    }
    @Override
    public void selectDestinationCardTurn() {}
    @Override
    public void selectClaimRouteTurn() {}
    @Override
    public void drawTrainCard(TrainCard card) {}
    @Override
    public void drawDestinationCard(DestinationCard card) {}
    @Override
    public void claimRoute(Route route) {}
    @Override
    public void viewDifferentDestinationCard() {}



    /**
     * Writes the nine hand counts on the UI thread. Parameters follow the field order: w white, b
     * black, g green, bl blue, o orange, r red, y yellow, p pink, then wild; b and bl are the pair
     * to watch when changing callers. Locale.US keeps the digits in ASCII whatever the device
     * language.
     */
    @Override
    public void updateTrainCardCounts(final int w, final int b, final int g, final int bl, final int o, final int r, final int y, final int p, final int wild){
        runOnUiThread(new Runnable() {
            @Override
            public void run(){
                whiteCardCount.setText(String.format(Locale.US,"%d",w));
                blackCardCount.setText(String.format(Locale.US,"%d",b));
                greenCardCount.setText(String.format(Locale.US,"%d",g));
                blueCardCount.setText(String.format(Locale.US,"%d",bl));
                orangeCardCount.setText(String.format(Locale.US,"%d",o));
                redCardCount.setText(String.format(Locale.US,"%d",r));
                yellowCardCount.setText(String.format(Locale.US,"%d",y));
                pinkCardCount.setText(String.format(Locale.US,"%d",p));
                wildCardCount.setText(String.format(Locale.US,"%d",wild));
            }
        });



    }


    /**
     * Refreshes the local player's trains, points and longest-route marker on the UI thread. Name
     * and color are set once by initializeGame and are left alone here.
     */
    @Override
    public void updateClientInfo(final ClientPlayer client) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                clientTrainCount.setText(String.format(Locale.US,"%d",client.getTrainCount()));
                clientPoints.setText(String.format(Locale.US,"%d",client.getPoints()));
                // Shows 1 while the player holds the longest route.
                if (client.hasLongestRoute()) {
                    clientLongestRoute.setText("1");
                    } else {
                    clientLongestRoute.setText("");
                    }




            }
        });
    }

    /**
     * Finds an opponent's panel by comparing the user name with the name text each slot received
     * in initializeGame, so before that call no slot matches. The four checks are separate ifs: a
     * name shown in two slots updates both, and a name in no slot updates nothing.
     */
    @Override
    public void updateOpponentInfo(final OpponentPlayer opponent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String oppName = opponent.getUserName();

                if (oppName.equals(oppNameOne.getText())) {
                    oppPointsOne.setText(String.format(Locale.US,"%d",opponent.getPoints()));
                    oppTrainsOne.setText(String.format(Locale.US,"%d",opponent.getTrainCount()));
                    oppDestCardsOne.setText(String.format(Locale.US,"%d",opponent.getDestinationCardCount()));
                    oppTrainCardsOne.setText(String.format(Locale.US,"%d",opponent.getTrainCardCount()));

                    // Longest route is shown as 1 or blank, the same rule as the local player's
                    // panel.
                    if (opponent.hasLongestRoute()) {
                                oppLongestRouteOne.setText("1");
                            } else {
                                oppLongestRouteOne.setText("");
                            }
                        }

                        if (oppName.equals(oppNameTwo.getText())) {
                            oppPointsTwo.setText(String.format(Locale.US,"%d",opponent.getPoints()));
                            oppTrainsTwo.setText(String.format(Locale.US,"%d",opponent.getTrainCount()));
                            oppDestCardsTwo.setText(String.format(Locale.US,"%d",opponent.getDestinationCardCount()));
                            oppTrainCardsTwo.setText(String.format(Locale.US,"%d",opponent.getTrainCardCount()));

                            if (opponent.hasLongestRoute()) {
                                oppLongestRouteTwo.setText("1");
                            } else {
                                oppLongestRouteTwo.setText("");
                            }
                        }

                        if (oppName.equals(oppNameThree.getText())) {
                            oppPointsThree.setText(String.format(Locale.US,"%d",opponent.getPoints()));
                            oppTrainsThree.setText(String.format(Locale.US,"%d",opponent.getTrainCount()));
                            oppDestCardsThree.setText(String.format(Locale.US,"%d",opponent.getDestinationCardCount()));
                            oppTrainCardsThree.setText(String.format(Locale.US,"%d",opponent.getTrainCardCount()));

                            if (opponent.hasLongestRoute()) {
                                oppLongestRouteThree.setText("1");
                            } else {
                                oppLongestRouteThree.setText("");
                            }
                        }

                        if (oppName.equals(oppNameFour.getText())) {
                            oppPointsFour.setText(String.format(Locale.US,"%d",opponent.getPoints()));
                            oppTrainsFour.setText(String.format(Locale.US,"%d",opponent.getTrainCount()));
                            oppDestCardsFour.setText(String.format(Locale.US,"%d",opponent.getDestinationCardCount()));
                            oppTrainCardsFour.setText(String.format(Locale.US,"%d",opponent.getTrainCardCount()));

                            if (opponent.hasLongestRoute()) {
                                oppLongestRouteFour.setText("1");
                            } else {
                                oppLongestRouteFour.setText("");
                            }
                        }

            }
        });
    }

    /**
     * Sets what stays fixed for the whole game: names, starting train counts and panel colors,
     * with text switched to white on black or blue backgrounds. Opponents fill slots one to four
     * in list order. A list shorter than four leaves the later slots untouched, and entries past
     * the fourth are skipped by the switch.
     */
    @Override
    public void initializeGame(final String yourName, final ClientPlayer you, final List<OpponentPlayer> opponents) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clientName.setText(yourName);
                clientTrainCount.setText(String.format(Locale.US, "%d", you.getTrainCount()));
                clientColor.setBackgroundColor(you.getColor());
		
		//make text white
                if (you.getColor() == Color.BLACK || you.getColor() == Color.BLUE) {
                    whiteTextColor(clientName);
                    whiteTextColor(clientTrainCount);
                    whiteTextColor(clientPoints);
                    whiteTextColor(clientLongestRoute);

                    // Labels are looked up here rather than kept in fields, since their color is
                    // changed only in this one place.
                    TextView pointsLabel = (TextView) findViewById(R.id.player_points_label);
                    TextView trainCountLabel = (TextView) findViewById(R.id.player_train_count_label);
                    TextView longestRouteLabel = (TextView) findViewById(R.id.player_longest_route_label);
                    whiteTextColor(pointsLabel);
                    whiteTextColor(trainCountLabel);
                    whiteTextColor(longestRouteLabel);
                }
                // Looping over the list and switching on the index keeps short lists in bounds;
                // with two opponents, only cases 0 and 1 run.
                for (int n = 0; n < opponents.size(); n++) {
                    switch (n) {
                        case 0:
                            oppTrainsOne.setText(String.format(Locale.US, "%d", opponents.get(0).getTrainCount()));
                            opp1Color.setBackgroundColor(opponents.get(0).getColor());
                            oppNameOne.setText(opponents.get(0).getUserName());
			    
		    	    //make text white
                            if (opponents.get(0).getColor() == Color.BLACK || opponents.get(0).getColor() == Color.BLUE) {
                                whiteTextColor(oppNameOne);
                                whiteTextColor(oppTrainsOne);
                                whiteTextColor(oppPointsOne);
                                whiteTextColor(oppTrainCardsOne);
                                whiteTextColor(oppDestCardsOne);
                                whiteTextColor(oppLongestRouteOne);

                                // Label ids follow the slot number, opp1 to opp4, so slot one,
                                // which holds list index 0, uses the opp1 labels.
                                TextView PointsLabel = (TextView) findViewById(R.id.opp1_points_label);
                                TextView TrainsLabel = (TextView) findViewById(R.id.opp1_trains_label);
                                TextView TrainCardsLabel = (TextView) findViewById(R.id.opp1_traincards_label);
                                TextView DestCardsLabel = (TextView) findViewById(R.id.opp1_destcards_label);
                                TextView LongestLabel = (TextView) findViewById(R.id.opp1_longest_label);
                                whiteTextColor(PointsLabel);
                                whiteTextColor(TrainsLabel);
                                whiteTextColor(TrainCardsLabel);
                                whiteTextColor(DestCardsLabel);
                                whiteTextColor(LongestLabel);
                            }
                            break;
                        case 1:
                            oppTrainsTwo.setText(String.format(Locale.US, "%d", opponents.get(1).getTrainCount()));
                            opp2Color.setBackgroundColor(opponents.get(1).getColor());
                            oppNameTwo.setText(opponents.get(1).getUserName());
			    
			    //make text white
                            if (opponents.get(1).getColor() == Color.BLACK || opponents.get(1).getColor() == Color.BLUE) {
                                whiteTextColor(oppNameTwo);
                                whiteTextColor(oppTrainsTwo);
                                whiteTextColor(oppPointsTwo);
                                whiteTextColor(oppTrainCardsTwo);
                                whiteTextColor(oppDestCardsTwo);
                                whiteTextColor(oppLongestRouteTwo);

                                TextView PointsLabel = (TextView) findViewById(R.id.opp2_points_label);
                                TextView TrainsLabel = (TextView) findViewById(R.id.opp2_trains_label);
                                TextView TrainCardsLabel = (TextView) findViewById(R.id.opp2_traincards_label);
                                TextView DestCardsLabel = (TextView) findViewById(R.id.opp2_destcards_label);
                                TextView LongestLabel = (TextView) findViewById(R.id.opp2_longest_label);
                                whiteTextColor(PointsLabel);
                                whiteTextColor(TrainsLabel);
                                whiteTextColor(TrainCardsLabel);
                                whiteTextColor(DestCardsLabel);
                                whiteTextColor(LongestLabel);
                            }
                            break;
                        case 2:
                            oppTrainsThree.setText(String.format(Locale.US, "%d", opponents.get(2).getTrainCount()));
                            opp3Color.setBackgroundColor(opponents.get(2).getColor());
                            oppNameThree.setText(opponents.get(2).getUserName());
			    
			    	    //make text white
                            if (opponents.get(2).getColor() == Color.BLACK || opponents.get(2).getColor() == Color.BLUE) {
                                whiteTextColor(oppNameThree);
                                whiteTextColor(oppTrainsThree);
                                whiteTextColor(oppPointsThree);
                                whiteTextColor(oppTrainCardsThree);
                                whiteTextColor(oppDestCardsThree);
                                whiteTextColor(oppLongestRouteThree);

                                TextView PointsLabel = (TextView) findViewById(R.id.opp3_points_label);
                                TextView TrainsLabel = (TextView) findViewById(R.id.opp3_trains_label);
                                TextView TrainCardsLabel = (TextView) findViewById(R.id.opp3_traincards_label);
                                TextView DestCardsLabel = (TextView) findViewById(R.id.opp3_destcards_label);
                                TextView LongestLabel = (TextView) findViewById(R.id.opp3_longest_label);
                                whiteTextColor(PointsLabel);
                                whiteTextColor(TrainsLabel);
                                whiteTextColor(TrainCardsLabel);
                                whiteTextColor(DestCardsLabel);
                                whiteTextColor(LongestLabel);
                            }
                            break;
                        case 3:
                            oppTrainsFour.setText(String.format(Locale.US, "%d", opponents.get(3).getTrainCount()));
                            opp4Color.setBackgroundColor(opponents.get(3).getColor());
                            oppNameFour.setText(opponents.get(3).getUserName());
			    
			    	    //make text white
                            if (opponents.get(3).getColor() == Color.BLACK || opponents.get(3).getColor() == Color.BLUE) {
                                whiteTextColor(oppNameFour);
                                whiteTextColor(oppTrainsFour);
                                whiteTextColor(oppPointsFour);
                                whiteTextColor(oppTrainCardsFour);
                                whiteTextColor(oppDestCardsFour);
                                whiteTextColor(oppLongestRouteFour);

                                TextView PointsLabel = (TextView) findViewById(R.id.opp4_points_label);
                                TextView TrainsLabel = (TextView) findViewById(R.id.opp4_trains_label);
                                TextView TrainCardsLabel = (TextView) findViewById(R.id.opp4_traincards_label);
                                TextView DestCardsLabel = (TextView) findViewById(R.id.opp4_destcards_label);
                                TextView LongestLabel = (TextView) findViewById(R.id.opp4_longest_label);
                                whiteTextColor(PointsLabel);
                                whiteTextColor(TrainsLabel);
                                whiteTextColor(TrainCardsLabel);
                                whiteTextColor(DestCardsLabel);
                                whiteTextColor(LongestLabel);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * On the UI thread, appends a card to the board list unless an equal card is already there, so
     * repeated notices for one card add no duplicate rows. What counts as equal is set by
     * DestinationCard.equals.
     */
    @Override
    public void addDestinationCard(final DestinationCard destinationCard) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!destinationCards.contains(destinationCard)) {
                    destinationCards.add(destinationCard);
                    // The new row is the last one, at size minus 1; going from 2 to 3 cards
                    // notifies position 2.
                    destinationCardAdapter.notifyItemInserted(destinationCards.size() - 1);
                }
            }
        });
    }

    /**
     * Posts to the UI thread, so the presenter may call it from any thread.
     */
    @Override
    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameNotification.setText(message);
            }
        });
    }

    /**
     * Opens a modal picker over the first three cards of destinations, where the player toggles
     * each card as claimed and then presses Go. The list must hold at least three cards, since
     * indices 0 to 2 are read with no check. Go sends the marked indices to readyToPlay at game
     * start or to discardDestinationCards later. The dialog stays up until
     * closeDestinationCardsDialogue runs.
     */
    @Override
    public void showDestinationCardsDialogue(final List<DestinationCard> destinations, final boolean initializing) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!destinationCardsDialogueShowing) {

                    destinationCardsDialogueShowing = true;

                    destinationCardsDialogue = new Dialog(GameView.instance);
                    destinationCardsDialogue.setCancelable(false); //only close when player clicks the go! button
                    destinationCardsDialogue.setContentView(R.layout.dialog_initialize_game);
                    destinationCardsDialogue.show();

                    // At game start at least two of the three cards must be marked, and later at
                    // least one. For example, with initializing true and only card 0 marked, Go
                    // shows a Toast instead of calling the presenter.
                    final int minNumCardsToPick = initializing ? 2 : 1;

                    // A new list for each dialog, so marks from an earlier dialog never carry
                    // over.
                    claimed = new ArrayList<>();


                    final TextView initDestOne = (TextView) destinationCardsDialogue.findViewById(R.id.initial_dest_one);
                    // Each row shows the card's text, a dash and its point value.
                    initDestOne.setText(
                            destinations.get(0).toString()
                                    + " - "
                                    + destinations.get(0).getPointValue());

                    final TextView initDestTwo = (TextView) destinationCardsDialogue.findViewById(R.id.initial_dest_two);
                    initDestTwo.setText(
                            destinations.get(1).toString()
                                    + " - "
                                    + destinations.get(1).getPointValue());

                    final TextView initDestThree = (TextView) destinationCardsDialogue.findViewById(R.id.initial_dest_three);
                    initDestThree.setText(
                            destinations.get(2).toString()
                                    + " - "
                                    + destinations.get(2).getPointValue());

                    final Button claimOne = (Button) destinationCardsDialogue.findViewById(R.id.claim_dest_one);
                    claimOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Both contains and remove take the Integer value 0. remove(int 0)
                            // would remove by position instead of by value. Example: marking one
                            // and then three gives [0, 2]; unmarking one leaves [2].
                            if (claimed.contains(0)) {
                                claimed.remove(Integer.valueOf(0));
                                // The border switches between clear and black to show the mark,
                                // and the button text flips between claim and unclaim.
                                initDestOne.setBackgroundResource(R.drawable.clear_border_clear_fill);
                                claimOne.setText(R.string.claim);
                            } else {
                                claimed.add(Integer.valueOf(0));
                                initDestOne.setBackgroundResource(R.drawable.black_border_clear_fill);
                                claimOne.setText(R.string.unclaim);
                            }
                        }
                    });

                    final Button claimTwo = (Button) destinationCardsDialogue.findViewById(R.id.claim_dest_two);
                    claimTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (claimed.contains(1)) {
                                claimed.remove(Integer.valueOf(1));
                                initDestTwo.setBackgroundResource(R.drawable.clear_border_clear_fill);
                                claimTwo.setText(R.string.claim);
                            } else {
                                claimed.add(Integer.valueOf(1));
                                initDestTwo.setBackgroundResource(R.drawable.black_border_clear_fill);
                                claimTwo.setText(R.string.unclaim);
                            }
                        }
                    });

                    final Button claimThree = (Button) destinationCardsDialogue.findViewById(R.id.claim_dest_three);
                    claimThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (claimed.contains(2)) {
                                claimed.remove(Integer.valueOf(2));
                                initDestThree.setBackgroundResource(R.drawable.clear_border_clear_fill);
                                claimThree.setText(R.string.claim);
                            } else {
                                claimed.add(Integer.valueOf(2));
                                initDestThree.setBackgroundResource(R.drawable.black_border_clear_fill);
                                claimThree.setText(R.string.unclaim);
                            }
                        }
                    });

                    // Go does not close the dialog itself. Until closeDestinationCardsDialogue
                    // runs, the dialog stays up and the buttons still toggle claimed.
                    Button go = (Button) destinationCardsDialogue.findViewById(R.id.go_button);
                    go.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Only the count is checked, and indices keep the order they were
                            // marked in; marking three and then one sends [2, 0].
                            if (claimed.size() >= minNumCardsToPick) {

                                if (initializing) {
                                    GameView.GP.readyToPlay(claimed);
                                } else {
                                    GameView.GP.discardDestinationCards(claimed);
                                }

                            } else {
                                // The message states the minimum computed above: 2 at game start,
                                // otherwise 1.
                                Toast.makeText(getInstance(), "Please claim at least " + minNumCardsToPick + " cards", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Checks the field on the calling thread, then cancels the dialog and clears the showing flag
     * on the UI thread. Clearing the flag is what lets the next showDestinationCardsDialogue open
     * a new dialog. Does nothing before the first dialog exists.
     */
    @Override
    public void closeDestinationCardsDialogue() {
        if (destinationCardsDialogue != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    destinationCardsDialogue.cancel();
                    destinationCardsDialogueShowing = false;
                }
            });
        }
    }

    /**
     * Marks whose turn it is: index 0 is the local player, and 1 to 4 are the opponent slots in
     * initializeGame order. Every marker is cleared first, so exactly one shows for indices 0 to 4
     * and none shows for any other value.
     */
    @Override
    public void updateTurn(final int playerIndex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView clientTurn = (ImageView)findViewById(R.id.player_isTurn);
                ImageView opponent1Turn = (ImageView)findViewById(R.id.opponent_isTurn_1);
                ImageView opponent2Turn = (ImageView)findViewById(R.id.opponent_isTurn_2);
                ImageView opponent3Turn = (ImageView)findViewById(R.id.opponent_isTurn_3);
                ImageView opponent4Turn = (ImageView)findViewById(R.id.opponent_isTurn_4);

                // Resource id 0 clears an ImageView's image.
                clientTurn.setImageResource(0);
                opponent1Turn.setImageResource(0);
                opponent2Turn.setImageResource(0);
                opponent3Turn.setImageResource(0);
                opponent4Turn.setImageResource(0);

                switch (playerIndex) {
                    case 0:
                        clientTurn.setImageResource(R.drawable.train_turn);
                        break;
                    case 1:
                        opponent1Turn.setImageResource(R.drawable.train_turn);
                        break;
                    case 2:
                        opponent2Turn.setImageResource(R.drawable.train_turn);
                        break;
                    case 3:
                        opponent3Turn.setImageResource(R.drawable.train_turn);
                        break;
                    case 4:
                        opponent4Turn.setImageResource(R.drawable.train_turn);
                        break;


                }

            }
        });

    }

    /**
     * Paints face-up slots in list order, one slot per card. Cards past the fifth are ignored, and
     * slots past the end of a shorter list keep their last background. Each train color picks a
     * fill drawable; black is the only one with a white border, which keeps its edge visible.
     */
    @Override
    public void updateFaceUpCards(final List<TrainCard> trainCards) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int n = 0; n < trainCards.size(); n++) {

                    // Stays 0 for a color the switch does not list, and setBackgroundResource(0)
                    // then removes the slot's background.
                    int drawableId = 0;
                    switch (trainCards.get(n).getColor()) {
                        case BLACK:
                            drawableId = R.drawable.white_border_black_fill;
                            break;
                        case BLUE:
                            drawableId = R.drawable.black_border_blue_fill;
                            break;
                        case GREEN:
                            drawableId = R.drawable.black_border_green_fill;
                            break;
                        case LOCOMOTIVE:
                            drawableId = R.drawable.black_border_rainbow_fill;
                            break;
                        case ORANGE:
                            drawableId = R.drawable.black_border_orange_fill;
                            break;
                        case PINK:
                            drawableId = R.drawable.black_border_pink_fill;
                            break;
                        case RED:
                            drawableId = R.drawable.black_border_red_fill;
                            break;
                        case WHITE:
                            drawableId = R.drawable.black_border_white_fill;
                            break;
                        case YELLOW:
                            drawableId = R.drawable.black_border_yellow_fill;
                            break;
                    }

                    // The slot is chosen by the card's list position, not its color, so one color
                    // can fill several slots.
                    switch (n) {
                        case 0:
                            faceUpOne.setBackgroundResource(drawableId);
                            break;
                        case 1:
                            faceUpTwo.setBackgroundResource(drawableId);
                            break;
                        case 2:
                            faceUpThree.setBackgroundResource(drawableId);
                            break;
                        case 3:
                            faceUpFour.setBackgroundResource(drawableId);
                            break;
                        case 4:
                            faceUpFive.setBackgroundResource(drawableId);
                            break;
                    }
                }
            }
        });
    }


    /**
     * Opens a cancelable dialog that tints every claimed route in its owner's color. It builds the
     * views directly, without runOnUiThread, so it must be called on the UI thread.
     */
    @Override
    public void showRoutesDialog(List<Player> players) {
        routeDialog = new Dialog(this);
        routeDialog.setContentView(R.layout.dialog_routes);
        routeDialog.setCancelable(true);
        routeDialog.show();

        for (Player p : players) {
            Iterator<Route> iterator = p.getRoutes();
            while (iterator.hasNext()) {
                Route route = iterator.next();

                // route1? -- route not reversed
                String s = route.getResourceId(1);
                // Each route has up to four candidate id names in the routes layout: the first or
                // second track of a parallel pair, each in forward or reversed city order. They
                // are tried in that order and the first that resolves wins; getIdentifier returns
                // 0 for a name with no resource.
                int resID = getResources().getIdentifier(s , "id", getPackageName());
                if (resID == 0) { // if not found, try route2
                    s = route.getResourceId(2);
                    resID = getResources().getIdentifier(s , "id", getPackageName());
                }

                if (resID == 0) { // if not found, try route1 reversed
                    s = route.getResourceIdReversed(1);
                    resID = getResources().getIdentifier(s , "id", getPackageName());
                }

                if (resID == 0) { // if not found, try route2 reversed
                    s = route.getResourceIdReversed(2);
                    resID = getResources().getIdentifier(s , "id", getPackageName());
                }

                // Each claimed route must resolve to a LinearLayout in dialog_routes through one
                // of the four names above.
                LinearLayout tv = (LinearLayout)routeDialog.findViewById(resID);
                tv.setBackgroundColor(p.getColor());

            }
        }

        Button closeButton = (Button) routeDialog.findViewById(R.id.button_routes_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeDialog.cancel();
            }
        }); // end close button on click
    }

    /**
     * Treats chatMessages as the full log and appends only the entries past what messages already
     * holds, notifying the adapter once per row. With 3 messages shown and a list of 5, entries 3
     * and 4 are added; a list no longer than messages adds nothing. Earlier entries are never
     * compared.
     */
    @Override
    public void updateChatMessages(final List<ChatMessage> chatMessages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starting at messages.size() is what skips rows already shown.
                for (int n = messages.size(); n < chatMessages.size(); n++) {
                    messages.add(chatMessages.get(n));
                    chatAdapter.notifyItemInserted(n);
                }
            }
        });
    }


    /**
     * Long Toast shown from the calling thread, which must have a Looper, in practice the UI
     * thread.
     */
    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Short-duration counterpart to showErrorMessage.
     */
    public void showToastShort(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }


    /**
     * Used when the connection drops: it shows the notice and returns to LoginView. With
     * FLAG_ACTIVITY_CLEAR_TOP, if a LoginView is already in the task, the activities above it,
     * this one included, are finished rather than a second login screen being stacked on top.
     */
    @Override
    public void switchToLoginActivity() {

        showErrorMessage("Connection Lost!!");
        Intent i = new Intent(this, LoginView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }

    /**
     * Starts the end screen on top of this activity; nothing here finishes GameView.
     */
    @Override
    public void switchToEndGameActivity() {
        startActivity(new Intent(this, EndGameView.class));
    }

    /**
     * Asks for confirmation before drawing destination cards: Yes calls drawDestinationCards and
     * No calls cancelDrawingDestCards. Dismissing the dialog with back or an outside touch calls
     * neither.
     */
    @Override
    public void showConfirmDrawDestCardsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to draw destination cards?")
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    GameView.GP.drawDestinationCards();
                }
            })
            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    GameView.GP.cancelDrawingDestCards();
                }
            });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Requires showClaimRouteDialog to have run first, since the field is set only there.
     */
    @Override
    public void closeClaimRouteDialog() {
        claimRouteDialog.cancel();
    }

    /**
     * Builds the non-cancelable claim dialog for one route: its name, length and color, the
     * current color-card and locomotive counts, and buttons that each forward to the presenter.
     * The counts arrive as ready-made strings and are only displayed. Runs directly on the calling
     * thread, so it must be called on the UI thread.
     */
    @Override
    public void showClaimRouteDialog(
            final Route route,
            TrainCard.TRAINCOLOR defaultCardColor,
            String initialColorCardNumber,
            String initialLocomotiveNumber) {

        claimRouteDialog = new Dialog(this);
        claimRouteDialog.setContentView(R.layout.dialog_claim_route);
        // Not cancelable, so the back key and outside touches leave it open; it is removed through
        // closeClaimRouteDialog.
        claimRouteDialog.setCancelable(false);

        TextView routeName = (TextView)claimRouteDialog.findViewById(R.id.route_name_claim_dialog);
        routeName.setText(route.getDisplayName());
        TextView routeLength = (TextView)claimRouteDialog.findViewById(R.id.route_length_claim_dialog);
        routeLength.setText(String.format(Locale.US, "%d", route.getLength()));
        TextView routeColor = (TextView)claimRouteDialog.findViewById(R.id.route_color_claim_dialog);
        routeColor.setText(route.getColor().toString());

        colorCardNumberTV = (TextView)claimRouteDialog.findViewById(R.id.color_number_claim_dialog);
        colorCardNumberTV.setText(initialColorCardNumber);
        // The color resource is found by the enum's name in lower case; TRAINCOLOR.BLUE looks up
        // the color resource named blue. Any color that can be passed needs a matching color
        // resource.
        int colorId = getResources().getIdentifier(defaultCardColor.toString().toLowerCase() , "color", getPackageName());
        colorCardNumberTV.setBackgroundColor(getResources().getColor(colorId));
        // A white card gets black digits so the count stays readable on the white fill.
        if (defaultCardColor == TrainCard.TRAINCOLOR.WHITE) {
            colorCardNumberTV.setTextColor(Color.BLACK);
        }

        locomotiveCardNumberTV = (TextView)claimRouteDialog.findViewById(R.id.locomotive_number_claim_dialog);
        locomotiveCardNumberTV.setText(initialLocomotiveNumber);

        // The four step buttons only notify the presenter; the numbers on screen change only
        // through updateClaimRouteDialog.
        Button incrementColorCardButton = (Button)claimRouteDialog.findViewById(R.id.increment_color_claim_dialog);
        incrementColorCardButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                GameView.GP.incrementColorCard();
            }

        });

        Button decrementColorCardButton = (Button)claimRouteDialog.findViewById(R.id.decrement_color_claim_dialog);
        decrementColorCardButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                GameView.GP.decrementColorCard();
            }

        });

        Button incrementLocomotiveButton = (Button)claimRouteDialog.findViewById(R.id.increment_locomotive_claim_dialog);
        incrementLocomotiveButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                GameView.GP.incrementLocomotiveCard();
            }

        });

        Button decrementLocomotiveButton = (Button)claimRouteDialog.findViewById(R.id.decrement_locomotive_claim_dialog);
        decrementLocomotiveButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                GameView.GP.decrementLocomotiveCard();
            }

        });

        // Eight color buttons, one for each train color other than locomotive, each asking the
        // presenter to switch the card color used for the claim.
        Button blackButton = (Button)claimRouteDialog.findViewById(R.id.claim_dialog_black_button);
        blackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameView.GP.changeClaimRouteCardColor(TrainCard.TRAINCOLOR.BLACK);
            }
        });

        Button blueButton = (Button)claimRouteDialog.findViewById(R.id.claim_dialog_blue_button);
        blueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameView.GP.changeClaimRouteCardColor(TrainCard.TRAINCOLOR.BLUE);
            }
        });

        Button greenButton = (Button)claimRouteDialog.findViewById(R.id.claim_dialog_green_button);
        greenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameView.GP.changeClaimRouteCardColor(TrainCard.TRAINCOLOR.GREEN);
            }
        });

        Button orangeButton = (Button)claimRouteDialog.findViewById(R.id.claim_dialog_orange_button);
        orangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameView.GP.changeClaimRouteCardColor(TrainCard.TRAINCOLOR.ORANGE);
            }
        });

        Button pinkButton = (Button)claimRouteDialog.findViewById(R.id.claim_dialog_pink_button);
        pinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameView.GP.changeClaimRouteCardColor(TrainCard.TRAINCOLOR.PINK);
            }
        });

        Button redButton = (Button)claimRouteDialog.findViewById(R.id.claim_dialog_red_button);
        redButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameView.GP.changeClaimRouteCardColor(TrainCard.TRAINCOLOR.RED);
            }
        });

        Button whiteButton = (Button)claimRouteDialog.findViewById(R.id.claim_dialog_white_button);
        whiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameView.GP.changeClaimRouteCardColor(TrainCard.TRAINCOLOR.WHITE);
            }
        });

        Button yellowButton = (Button)claimRouteDialog.findViewById(R.id.claim_dialog_yellow_button);
        yellowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameView.GP.changeClaimRouteCardColor(TrainCard.TRAINCOLOR.YELLOW);
            }
        });

        Button claimButton = (Button)claimRouteDialog.findViewById(R.id.claim_dialog_claim_button);
        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the route the dialog was opened for, through the same presenter method a
                // map tap calls.
                GameView.GP.claimRoute(route);
            }
        });

        Button cancelButton = (Button)claimRouteDialog.findViewById(R.id.claim_dialog_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameView.GP.cancelClaimingRoute();
            }
        });







        // Shown only after every listener is attached, so no button is live without its handler.
        claimRouteDialog.show();

    }

    /**
     * Updates the open claim dialog in place, using the text views bound by the latest
     * showClaimRouteDialog, and does not post to the UI thread. The background color is looked up
     * the same way as when the dialog opened, by the color's lower-case name.
     */
    @Override
    public void updateClaimRouteDialog(TrainCard.TRAINCOLOR cardColor, String colorCardNumber,
                                        String locomotiveCardNumber) {

        colorCardNumberTV.setText(colorCardNumber);
        int colorId = getResources().getIdentifier(cardColor.toString().toLowerCase() , "color", getPackageName());
        colorCardNumberTV.setBackgroundColor(getResources().getColor(colorId));
        if (cardColor == TrainCard.TRAINCOLOR.WHITE) {
            colorCardNumberTV.setTextColor(Color.BLACK);
        }

        locomotiveCardNumberTV.setText(locomotiveCardNumber);
    }


    /**
     * Registers both receivers for the activity's visible lifetime. onStop unregisters them, and a
     * new pair is made on each start.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Register ConnectionReceiver
        IntentFilter filter = new IntentFilter("ACTION_CONNECTION");
        // Both receivers are built around the shared presenter, so their broadcasts reach GP
        // rather than this activity.
        connectionReceiver = new ConnectionReceiver(GP);
        registerReceiver(connectionReceiver, filter);

        // Register ResultReceiver
        filter = new IntentFilter("ACTION_RESULT");
        resultReceiver = new ResultReceiver(GP);
        registerReceiver(resultReceiver, filter);
    }

    /**
     * Must mirror onStart, removing each receiver registered there; unregistering a receiver that
     * is not registered throws.
     */
    @Override
    protected void onStop() {
        super.onStop();

        unregisterReceiver(connectionReceiver);
        unregisterReceiver(resultReceiver);
    }

    /**
     * Returns the ARGB pixel at x, y of the given view's rendered image; white, which is no route,
     * where x, y lie outside it.
     */
    public int getHotspotColor(int hotspotId,int x,int y)
    {
        ImageView img = (ImageView) findViewById(hotspotId);
        // The view's drawing cache is turned on only long enough to render the view and take a
        // bitmap from it, then turned off.
        img.setDrawingCacheEnabled(true);
        Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
        img.setDrawingCacheEnabled(false);
        // A gesture can end outside the image, giving a negative or too-large coordinate, and
        // getPixel throws for those.
        if (x < 0 || y < 0 || x >= hotspots.getWidth() || y >= hotspots.getHeight()) return Color.WHITE;
        return hotspots.getPixel(x, y);
    }

    /**
     * Returns true when every checked channel of pixel lies within tolerance of the given value,
     * inclusive at both ends; alpha is ignored. Parameters run red, blue, green, and each is
     * compared with the pixel channel of the same name. Example with tolerance 3 and red 102: a
     * pixel red of 99 or 105 passes, while 98 or 106 fails.
     */
    public boolean closeMatch(int red,int blue,int green,int tolerance,int pixel) {
        int redOfpixel = Color.red(pixel);
        int blueOfpixel = Color.blue(pixel);
        int greenOfpixel = Color.green(pixel);
        if ( redOfpixel > red + tolerance ) {
            return false;
        }
        else if ( redOfpixel < red - tolerance ) {
            return false;
        }
        else if ( blueOfpixel > blue + tolerance ) {
            return false;
        }
        else if ( blueOfpixel < blue - tolerance ) {
            return false;
        }
        else if ( greenOfpixel > green + tolerance ) {
            return false;
        }
        else if ( greenOfpixel < green - tolerance ) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Same effect as showMessage but without runOnUiThread, so callers must already be on the UI
     * thread.
     */
    private void dialogBoxPrinter(String printable) {
        gameNotification.setText(printable);
    }

}
