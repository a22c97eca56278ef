/*
 * Builds card messages as org.json trees by filling placeholder tokens in fixed JSON text and then
 * growing the card's body list. Each create method chains String.replace over one template string,
 * passes the result to JSONObjectInstrumentation.init and returns that JSONObject. If a
 * JSONException is thrown, it prints the stack trace and returns null. Card templates carry a
 * header plus a template.data.body.sv array, and item templates are single entries that the append
 * and insert methods place into that array. Those methods change the card passed in and return
 * that same object, so a caller builds the card first, then each item, then adds the items one by
 * one.
 */
package com.alibaba.mobileim.kit.template;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and keeps no state between calls; the template strings are constants and
 * each create method builds from them anew.
 */
public class CardTemplates {

    /**
     * 图片卡片+列表模板
     */
    public static final String firstInfoTemplate =
            "{\"header\":{\"groupType\":0,\"title\":\"HEADER_TITLE\",\"summary\":\"HEADER_SUMMARY\",\"groupid\":1269100658712581000},\"template\":{\"data\":{\"body\":{\"bc\":\"#ffffff\",\"f\":[0,0,12,\"FIT\"],\"sv\":[{\"ai\":\"ct\",\"f\":[0.48,0.5,11,7],\"sv\":[{\"url\":\"FIRST_INFO_TEMPLATE_IMAGE_URL\",\"cs\":\"img\",\"f\":[0,0,11,6.8]},{\"cs\":\"box\",\"bc\":\"#77000000\",\"sv\":[{\"cs\":\"lbl\",\"text\":\"FIRST_INTO_TEMPLATE_TEXT\",\"tfs\":0.6,\"as\":\"ct\",\"tc\":\"#FFFFFF\",\"f\":[0.25,0,\"FIT\",1.1]}],\"fd\":\"row\",\"ds\":\"flex\",\"f\":[0,5.7,11,1.1]}],\"cs\":\"box\",\"ds\":\"fix\",\"ac\":[\"FIRST_INFO_TEMPLATE_ACTION\"]}],\"fd\":\"column\",\"cs\":\"box\",\"ds\":\"flex\"},\"from\":\"\",\"layout\":\"center\"},\"id\":20014}}";
    /**
     * One list row for the image card: an image, a label and an ac array, each marked by a
     * placeholder that createFirstInfoItem fills. The row has no line of its own, so appendToBody
     * supplies the separators.
     */
    public static final String firstInfoItemTemplate =
            "{\"cs\":\"box\",\"bc\":\"#FFFFFF\",\"sv\":[{\"url\":\"FIRST_INFO_TEMPLATE_ITEM_IMAGE_URL\",\"cs\":\"img\",\"f\":[0.48,0.4,2.1,2]},{\"bc\":\"#FFFFFF\",\"ai\":\"ct\",\"f\":[3,0.4,9,2],\"sv\":[{\"cs\":\"lbl\",\"text\":\"FIRST_INFO_TEMPLATE_ITEM_TEXT\",\"tfs\":0.5,\"tc\":\"#000000\",\"f\":[0,0,8,2]}],\"cs\":\"box\",\"ds\":\"fix\"}],\"ds\":\"fix\",\"ac\":[\"FIRST_INFO_TEMPLATE_ITEM_ACTION\"],\"f\":[0,0,12,2.8]}";
    /**
     * A single horizontal line entry; appendToBody and insertBeforeLastWithLine call init on this
     * text once for each separator they add.
     */
    public static final String dividerLine =
            "{\"cs\":\"line\",\"lc\":\"#DDDDDD\",\"ls\":\"stock\",\"v\":[[0.48,0],[11.52,0]]}";

    /**
     * Fills the header title and summary plus the image URL, caption and action of
     * firstInfoTemplate, whose body sv starts with one entry, the image box. Values are spliced
     * into the JSON text as they are, so a double quote or backslash in one can make parsing fail.
     * A null argument makes String.replace throw NullPointerException, which the catch below does
     * not handle.
     */
    public static JSONObject createFirstInfoCard(String headerTitle, String headerSummary,
            String imageURL,
            String imageText, String action) {
        JSONObject object = null;
        try {
            // Replacements run in chain order on the growing string, so if an earlier value itself
            // contains a later token, such as HEADER_SUMMARY inside headerTitle, that text is
            // replaced as well.
            object = JSONObjectInstrumentation.init(firstInfoTemplate.replace("HEADER_TITLE", headerTitle)
                                          .replace("HEADER_SUMMARY", headerSummary)
                                          .replace("FIRST_INFO_TEMPLATE_IMAGE_URL", imageURL)
                                          .replace("FIRST_INTO_TEMPLATE_TEXT", imageText)
                                          .replace("FIRST_INFO_TEMPLATE_ACTION", action));
        } catch (JSONException e) {
            // On a parse failure object stays null, so a caller must check the result before
            // handing it to appendToBody.
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Builds one list row; the action becomes the single string inside the row's ac array. It
     * fails the same way as the card builders: it returns null on a JSONException and throws
     * NullPointerException on a null argument.
     */
    public static JSONObject createFirstInfoItem(String imageURL, String text, String action) {
        JSONObject object = null;
        try {
            object = JSONObjectInstrumentation.init(
                    firstInfoItemTemplate.replace("FIRST_INFO_TEMPLATE_ITEM_IMAGE_URL", imageURL)
                            .replace("FIRST_INFO_TEMPLATE_ITEM_TEXT", text)
                            .replace("FIRST_INFO_TEMPLATE_ITEM_ACTION", action));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Adds itemObject to the end of body.sv, putting a separator before it once the list holds
     * more than one entry. The card must contain template.data.body.sv. For a missing key
     * optJSONObject and optJSONArray return null, and the next call then throws a
     * NullPointerException that is not caught. Returns sourceObj itself, changed in place.
     */
    public static JSONObject appendToBody(JSONObject sourceObj,JSONObject itemObject) {
        try {
            JSONObject template = sourceObj.optJSONObject("template");
            JSONObject data = template.optJSONObject("data");
            JSONObject body = data.optJSONObject("body");

            //处理结果数组
            JSONArray resultArr = body.optJSONArray("sv");
            //分割线
            if (resultArr.length() > 1) {
                // A fresh card from createFirstInfoCard has one entry. On the first call the
                // length is 1, so no line is added and the item makes 2. On the second call the
                // length is 2, so a line and then the item follow: image, item, line, item. Lines
                // fall only between rows, never under the image.
                resultArr.put(
                        JSONObjectInstrumentation.init(dividerLine));
            }
            //处理Item的添加
            resultArr.put(itemObject);

            //重新设置
            body.put("sv", resultArr);
            // These puts store the same objects back under their keys; the puts on resultArr above
            // already changed the live array inside the card.
            data.put("body", body);
            template.put("data", data);
            sourceObj.put("template", template);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sourceObj;
    }

    /**
     * 图片卡片模板
     */
    public static final String secondInfoTemplate =
            "{\"header\":{\"groupType\":0,\"title\":\"HEADER_TITLE\",\"summary\":\"HEADER_SUMMARY\",\"groupid\":1269100658712581000},\"template\":{\"data\":{\"body\":{\"bc\":\"#ffffff\",\"f\":[0,0,12,\"FIT\"],\"sv\":[{\"f\":[0.48,0.1,10,2],\"text\":\"SECOND_INFO_TEMPLATE_TEXT_ONE\",\"ts\":\"m\",\"cs\":\"lbl\",\"tc\":\"#000000\"},{\"ai\":\"ct\",\"f\":[0.48,0,11,7],\"sv\":[{\"url\":\"SECOND_INFO_TEMPLATE_IMAGE_URL\",\"cs\":\"img\",\"ac\":[\"SECOND_INFO_TEMPLATE_IMAGE_ACTION\"],\"f\":[0,0,11,6.8]}],\"cs\":\"box\",\"ds\":\"fix\"},{\"f\":[0.48,0.1,10,\"FIT\"],\"text\":\"SECOND_INFO_TEMPLATE_TEXT_TWO\",\"ts\":\"s\",\"cs\":\"lbl\",\"tc\":\"#999999\"},{\"cs\":\"box\",\"f\":[0,0.3,12,1.08],\"ds\":\"fix\",\"bc\":\"#F1F1F1\",\"ac\":[\"SECOND_INFO_TEMPLATE_BOTTOM_ACTION\"],\"sv\":[{\"text\":\"SECOND_INFO_TEMPLATE_TEXT_THREE\",\"f\":[0.48,0,11.04,1.08],\"tc\":\"#999999\",\"tfs\":\"0.43\",\"cs\":\"lbl\"},{\"url\":\"http://img01.taobaocdn.com/L1/134/623/ftssrvlk/3/6/fa80a37444f78ff98dd4dcb03643dc3c.png\",\"f\":[11.08,0.31,0.44,0.44],\"ir\":\"at\",\"cs\":\"img\"}]}],\"fd\":\"column\",\"cs\":\"box\",\"ds\":\"flex\"},\"from\":\"\",\"layout\":\"center\"},\"id\":20014}}";
    /**
     * Card with a title label, an image box overlaid by a row of two labels, and a grey footer box
     * with a label and a small fixed image. Its body sv starts with three entries, footer last,
     * which the insert methods keep at the end.
     */
    public static final String shopNewTemplate =
            "{\"header\":{\"groupType\":0,\"title\":\"HEADER_TITLE\",\"summary\":\"HEADER_SUMMARY\",\"groupid\":1269100658712581000},\"template\":{\"data\":{\"body\":{\"bc\":\"#ffffff\",\"f\":[0,0,12,\"FIT\"],\"sv\":[{\"f\":[0.48,0.5,10,1],\"text\":\"SHOP_NEW_TEMPLATE_TEXT_ONE\",\"ts\":\"m\",\"cs\":\"lbl\",\"tc\":\"#000000\"},{\"ai\":\"ct\",\"f\":[0.48,0.2,11,7],\"sv\":[{\"url\":\"SHOP_NEW_TEMPLATE_IMAGE_URL\",\"cs\":\"img\",\"f\":[0,0,11,6.8]},{\"cs\":\"box\",\"bc\":\"#77000000\",\"sv\":[{\"cs\":\"lbl\",\"text\":\"SHOP_NEW_TEMPLATE_TEXT_TWO\",\"tfs\":0.6,\"as\":\"ct\",\"tc\":\"#FFFFFF\",\"f\":[0.25,0,7,1.1]},{\"cs\":\"lbl\",\"text\":\"SHOP_NEW_TEMPLATE_TEXT_THREE\",\"tfs\":0.4,\"as\":\"ct\",\"tc\":\"#FC511F\",\"f\":[0.1,0,3.5,\"FIT\"]}],\"fd\":\"row\",\"ds\":\"flex\",\"f\":[0,5.7,11,1.1]}],\"cs\":\"box\",\"ds\":\"fix\",\"ac\":[\"SHOP_NEW_TEMPLATE_IMAGE_ACTION\"]},{\"cs\":\"box\",\"ac\":[\"SHOP_NEW_TEMPLATE_ACTION_BOTTOM\"],\"f\":[0,0,12,1.08],\"ds\":\"fix\",\"bc\":\"#F1F1F1\",\"sv\":[{\"text\":\"SHOP_NEW_TEMPLATE_TEXT_FOUR\",\"f\":[0.48,0,11.04,1.08],\"tc\":\"#999999\",\"tfs\":\"0.43\",\"cs\":\"lbl\"},{\"url\":\"http://img01.taobaocdn.com/L1/134/623/ftssrvlk/3/6/fa80a37444f78ff98dd4dcb03643dc3c.png\",\"f\":[11.08,0.31,0.44,0.44],\"ir\":\"at\",\"cs\":\"img\"}]}],\"fd\":\"column\",\"cs\":\"box\",\"ds\":\"flex\"},\"from\":\"\",\"layout\":\"center\"},\"id\":20014}}";
    /**
     * Row with an image, two stacked labels and an ac array; createShopNewItem fills all four
     * placeholders.
     */
    public static final String shopNewItemTemplate =
            "{\"cs\":\"box\",\"bc\":\"#FFFFFF\",\"sv\":[{\"url\":\"SHOP_NEW_TEMPLATE_ITEM_IMAGE_URL\",\"cs\":\"img\",\"f\":[0.48,0.4,2.1,2]},{\"bc\":\"#FFFFFF\",\"ai\":\"ct\",\"f\":[3,0.4,9,2],\"sv\":[{\"cs\":\"lbl\",\"text\":\"SHOP_NEW_TEMPLATE_ITEM_TEXT_ONE\",\"tfs\":0.6,\"tc\":\"#000000\",\"f\":[0,0,7,0.8]},{\"cs\":\"lbl\",\"text\":\"SHOP_NEW_TEMPLATE_ITEM_TEXT_TWO\",\"tfs\":0.4,\"tc\":\"#FC511F\",\"f\":[0,1,7,0.5]}],\"cs\":\"box\",\"ds\":\"fix\"}],\"ds\":\"fix\",\"ac\":[\"SHOP_NEW_TEMPLATE_ITEM_ACTION\"],\"f\":[0,0,12,2.8]}";
    public static final String dividerLineStock =
            "{\"cs\":\"line\",\"lc\":\"#DDDDDD\",\"ls\":\"stock\",\"v\":[[0.48,0],[11.52,0]]}";

    /**
     * Fills secondInfoTemplate, whose body sv holds four entries: title label, image box, info
     * label and grey footer box. imageAction is bound to the image itself, buttonText becomes the
     * footer label and buttonAction the footer box's ac. Returns null after a JSONException.
     */
    public static JSONObject createSecondInfoCard(String headerTitle, String headerSummary,
            String titleText,
            String imageURL,
            String imageAction, String infoText,
            String buttonText,
            String buttonAction) {
        JSONObject object = null;
        try {
            object = JSONObjectInstrumentation.init(secondInfoTemplate.replace("HEADER_TITLE", headerTitle)
                                            .replace("HEADER_SUMMARY", headerSummary)
                                            .replace("SECOND_INFO_TEMPLATE_TEXT_ONE", titleText)
                                            .replace("SECOND_INFO_TEMPLATE_IMAGE_URL", imageURL)
                                            .replace("SECOND_INFO_TEMPLATE_IMAGE_ACTION",
                                                    imageAction)
                                            .replace("SECOND_INFO_TEMPLATE_TEXT_TWO", infoText)
                                            .replace("SECOND_INFO_TEMPLATE_BOTTOM_ACTION",
                                                    buttonAction)
                                            .replace("SECOND_INFO_TEMPLATE_TEXT_THREE",
                                                    buttonText));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Fills shopNewTemplate. Text one is the top title, and texts two and three are the labels on
     * the image's caption row. The image action goes on the image box, and text four with the
     * bottom action fills the footer. A null argument throws NullPointerException from replace,
     * and a parse failure returns null.
     */
    public static JSONObject createShopNewCard(String headerTitle, String headerSummary,
            String shopNewTemplateTextOne, String shopNewTemplateImageUrl,
            String shopNewTemplateTextTwo,
            String shopNewTemplateTextThree, String shopNewTemplateImageAction,
            String shopNewTemplateTextFour,
            String shopNewTemplateActionBottom) {
        JSONObject object = null;
        try {
            object = JSONObjectInstrumentation.init(shopNewTemplate.replace("HEADER_TITLE", headerTitle)
                                            .replace("HEADER_SUMMARY", headerSummary)
                                            .replace("SHOP_NEW_TEMPLATE_TEXT_ONE",
                                                    shopNewTemplateTextOne)
                                            .replace("SHOP_NEW_TEMPLATE_IMAGE_URL",
                                                    shopNewTemplateImageUrl)
                                            .replace("SHOP_NEW_TEMPLATE_IMAGE_ACTION",
                                                    shopNewTemplateImageAction)
                                            .replace("SHOP_NEW_TEMPLATE_TEXT_TWO",
                                                    shopNewTemplateTextTwo)
                                            .replace("SHOP_NEW_TEMPLATE_TEXT_THREE",
                                                    shopNewTemplateTextThree)
                                            .replace("SHOP_NEW_TEMPLATE_TEXT_FOUR", shopNewTemplateTextFour)
                                            .replace("SHOP_NEW_TEMPLATE_ACTION_BOTTOM", shopNewTemplateActionBottom));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Fills one shopNewItemTemplate row: textOne the upper label, textTwo the lower label and
     * action the row's ac array.
     */
    public static JSONObject createShopNewItem(String imageUrl, String textOne, String textTwo,
            String action) {
        JSONObject object = null;
        try {
            object = JSONObjectInstrumentation.init(shopNewItemTemplate.replace("SHOP_NEW_TEMPLATE_ITEM_IMAGE_URL", imageUrl)
                                            .replace("SHOP_NEW_TEMPLATE_ITEM_TEXT_ONE", textOne)
                                            .replace("SHOP_NEW_TEMPLATE_ITEM_TEXT_TWO", textTwo)
                                            .replace("SHOP_NEW_TEMPLATE_ITEM_ACTION", action));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Puts item just before the last body.sv entry, adding a separator ahead of it once more than
     * two entries precede that last one. sv is rebuilt as a new array and stored back, so the old
     * array is no longer part of the card. Same template.data.body.sv precondition as
     * appendToBody.
     */
    public static JSONObject insertBeforeLastWithLine(JSONObject templateObj,JSONObject item) {
        try {
            JSONObject template = templateObj.optJSONObject("template");
            JSONObject data = template.optJSONObject("data");
            JSONObject body = data.optJSONObject("body");

            //处理结果数组
            JSONArray resultArr = body.optJSONArray("sv");

            //拿掉最后一个Item
            JSONObject last = resultArr.optJSONObject(resultArr.length() - 1);
            JSONArray expectArr = new JSONArray();
            //先拷贝原来的
            if (resultArr != null) {
                // The bound length - 1 copies every entry except the last, which is held in last
                // and re-added at the end.
                for (int i = 0; i < resultArr.length() - 1; i++) {
                    expectArr.put(resultArr.get(i));
                }
            }

            //分割线
            if (expectArr.length() > 2) {
                // A card from createShopNewCard has title, image, footer. The first call copies
                // two entries and adds no line: title, image, item, footer. The next call copies
                // three, so a line goes in: title, image, item, line, item, footer. With
                // createSecondInfoCard's four entries the copy already holds three, so even the
                // first item gets a line.
                expectArr.put(
                        JSONObjectInstrumentation.init(dividerLine));
            }

            //处理Item的添加
            expectArr.put(item);

            // Re-adding the saved entry last keeps the footer at the bottom of the body.
            expectArr.put(last);

            //重新设置
            body.put("sv", expectArr);
            data.put("body", body);
            template.put("data", data);
            templateObj.put("template", template);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return templateObj;
    }


    /**
     * 第一种店铺商品动态模版
     */
    public static final String firstShopTradeTemplate =
            "{\"header\":{\"groupType\":0,\"title\":\"HEADER_TITLE\",\"summary\":\"HEADER_SUMMARY\",\"groupid\":1269100658712581000},\"template\":{\"data\":{\"body\":{\"cs\":\"box\",\"bc\":\"#FFFFFF\",\"sv\":[{\"cs\":\"lbl\",\"text\":\"FIRST_SHOP_TRADE_TEMPLATE_TEXT_ONE\",\"tc\":\"#000000\",\"tfs\":0.57,\"f\":[0.48,0.24,11.04,0.98]},{\"cs\":\"box\",\"bc\":\"#F1F1F1\",\"ac\":[\"FIRST_SHOP_TRADE_TEMPLATE_ACTION_BOTTOM\"],\"sv\":[{\"f\":[0.48,0,11.04,1.08],\"text\":\"FIRST_SHOP_TRADE_TEMPLATE_TEXT_TWO\",\"cs\":\"lbl\",\"tc\":\"#999999\",\"tfs\":\"0.43\"},{\"url\":\"http://img01.taobaocdn.com/L1/134/623/ftssrvlk/3/6/fa80a37444f78ff98dd4dcb03643dc3c.png\",\"cs\":\"img\",\"ir\":\"at\",\"f\":[11.08,0.31,0.44,0.44]}],\"ds\":\"fix\",\"f\":[0,0,12,1.08]}],\"f\":[0,0,12,\"FIT\"],\"ds\":\"flex\"},\"layout\":\"center\"},\"id\":20014}}";

    /**
     * Trade row whose sv has nine entries in a fixed order that createFirstTradeItemCard indexes
     * directly: 0 image, 1 caption box over it, 2 to 4 labels, 5 to 7 buttons, 8 a bottom line.
     * Changing the order or count of these entries shifts those indices.
     */
    public static final String firstTradeItemTemplate =
            "{\"cs\":\"box\",\"bc\":\"#FFFFFF\",\"sv\":[{\"url\":\"FIRST_TRADE_TEMPLATE_ITEM_IMAGE_URL\",\"cs\":\"img\",\"ir\":\"at\",\"bc\":\"#FFFFFF\",\"f\":[0,0.37,2.24,2.24]},{\"cs\":\"box\",\"bc\":\"#CCFFFFFF\",\"sv\":[{\"f\":[0,0,\"FIT\",0.62],\"text\":\"FIRST_TRADE_TEMPLATE_ITEM_IMAGE_TEXT\",\"as\":\"ct\",\"cs\":\"lbl\",\"tc\":\"#666666\",\"tfs\":0.36}],\"ds\":\"flex\",\"f\":[0,1.99,2.24,0.62]},{\"cs\":\"lbl\",\"text\":\"FIRST_TRADE_TEMPLATE_ITEM_TEXT_ONE\",\"ts\":\"s\",\"tc\":\"#000000\",\"f\":[2.67,0.37,8.42,0.9]},{\"cs\":\"lbl\",\"text\":\"FIRST_TRADE_TEMPLATE_ITEM_TEXT_TWO\",\"tc\":\"#999999\",\"tfs\":0.5,\"f\":[2.67,1.44,8.42,0.6]},{\"cs\":\"lbl\",\"text\":\"FIRST_TRADE_TEMPLATE_ITEM_TEXT_THREE\",\"ts\":\"xs\",\"tc\":\"#999999\",\"f\":[2.67,2.05,8.42,0.6]},{\"cs\":\"btn\",\"ac\":[\"FIRST_TRADE_TEMPLATE_ITEM_BUTTON_ACTION_ONE\"],\"f\":[2.65,3.32,2.47,0.88],\"tt\":\"FIRST_TRADE_TEMPLATE_ITEM_BUTTON_TEXT_ONE\",\"bs\":\"bg\"},{\"cs\":\"btn\",\"ac\":[\"FIRST_TRADE_TEMPLATE_ITEM_BUTTON_ACTION_TWO\"],\"f\":[5.62,3.32,2.47,0.88],\"tt\":\"FIRST_TRADE_TEMPLATE_ITEM_BUTTON_TEXT_TWO\",\"bs\":\"bg\"},{\"cs\":\"btn\",\"ac\":[\"FIRST_TRADE_TEMPLATE_ITEM_BUTTON_ACTION_THREE\"],\"f\":[8.56,3.32,2.47,0.88],\"tt\":\"FIRST_TRADE_TEMPLATE_ITEM_BUTTON_TEXT_THREE\",\"bs\":\"bt\"},{\"cs\":\"line\",\"v\":[[0,4.6],[11.04,4.6]],\"ls\":\"stock\",\"lc\":\"#DDDDDD\"}],\"ds\":\"fix\",\"f\":[0.48,0,11.04,4.64]}";

    /**
     * Fills the title label and the footer text and action; body sv holds those two entries with
     * the footer last, so insertBeforeLast puts items between them.
     */
    public static JSONObject createFirstShopTradeCard(String headerTitle, String headerSummary,
            String shopTradeTextOne, String shopTradeTextTwo,
            String shopTradeActionBottom) {
        JSONObject object = null;
        try {
            object = JSONObjectInstrumentation.init(firstShopTradeTemplate.replace("HEADER_TITLE", headerTitle)
                                            .replace("HEADER_SUMMARY", headerSummary)
                                            .replace("FIRST_SHOP_TRADE_TEMPLATE_TEXT_ONE", shopTradeTextOne)
                                            .replace("FIRST_SHOP_TRADE_TEMPLATE_TEXT_TWO", shopTradeTextTwo)
                                            .replace("FIRST_SHOP_TRADE_TEMPLATE_ACTION_BOTTOM", shopTradeActionBottom));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Builds a trade row with up to three buttons; only buttons whose text is non-empty stay in
     * the row. Image and labels are filled by string replacement. Button text and action are
     * written after parsing with JSONObject.put, so they go in as JSON string values. A null image
     * or label argument makes replace throw NullPointerException, while a null or empty button
     * text only drops that button.
     */
    public static JSONObject createFirstTradeItemCard(String itemImageUrl, String itemImageText,
            String itemTextOne,
            String itemTextTwo, String itemTextThree, String itemButtonTextOne,
            String itemActionOne,
            String itemButtonTextTwo, String itemActionTwo, String itemButtonTextThree,
            String itemActionThree) {
        JSONObject object = null;
        try {
            object = JSONObjectInstrumentation.init(firstTradeItemTemplate.replace("FIRST_TRADE_TEMPLATE_ITEM_IMAGE_URL", itemImageUrl)
                                            .replace("FIRST_TRADE_TEMPLATE_ITEM_IMAGE_TEXT", itemImageText)
                                            .replace("FIRST_TRADE_TEMPLATE_ITEM_TEXT_ONE", itemTextOne)
                                            .replace("FIRST_TRADE_TEMPLATE_ITEM_TEXT_TWO", itemTextTwo)
                                            .replace("FIRST_TRADE_TEMPLATE_ITEM_TEXT_THREE", itemTextThree));

            // sv is the live array inside object, so the buttons changed below are changed inside
            // object too.
            JSONArray resultArr = object.optJSONArray("sv");
            //设置按钮文字和动作
            if (!isEmpty(itemButtonTextOne)) {
                // Index 5 is the first button: tt gets its text, and ac, which held a one-string
                // array, now holds the action as a plain string.
                JSONObject button = resultArr.optJSONObject(5);
                button.put("tt", itemButtonTextOne);
                button.put("ac", itemActionOne);
                resultArr.put(5, button);
            }
            // Index 6 is the second button, set the same way.
            if (!isEmpty(itemButtonTextTwo)) {
                JSONObject button = resultArr.optJSONObject(6);
                button.put("tt", itemButtonTextTwo);
                button.put("ac", itemActionTwo);
                resultArr.put(6, button);
            }
            // Index 7 is the third button, set the same way.
            if (!isEmpty(itemButtonTextThree)) {
                JSONObject button = resultArr.optJSONObject(7);
                button.put("tt", itemButtonTextThree);
                button.put("ac", itemActionThree);
                resultArr.put(7, button);
            }

            //没有文字的按钮从后往前移除
            JSONArray tempArr = resultArr;
            // Empty buttons are dropped from the highest index down, so the lower indices still
            // point at the same entries. When text three is empty, a copy without index 7 is made
            // here.
            if (isEmpty(itemButtonTextThree)) {
                tempArr = new JSONArray();
                //先拷贝原来的
                if (resultArr != null) {
                    for (int i = 0; i < resultArr.length(); i++) {
                        if (i != 7) {
                            tempArr.put(resultArr.get(i));
                        }
                    }
                }
            }
            // removeItemArrWithIndex returns a new array each time, so object keeps its original
            // sv until the put below replaces it.
            tempArr = isEmpty(itemButtonTextTwo) ?
                    tempArr = removeItemArrWithIndex(tempArr, 6) : tempArr;
            // With only the first text set: dropping 7 leaves button two still at 6, and dropping
            // 6 leaves image, caption, three labels, button one and the line. Removing 5 first
            // would have shifted the others down, and the wrong entries would go.
            tempArr = isEmpty(itemButtonTextOne) ?
                    tempArr = removeItemArrWithIndex(tempArr, 5) : tempArr;

            object.put("sv", tempArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Returns a new array holding every entry of resultArr except the one at index, in the same
     * order, and leaves the input as it is. A null input gives an empty array, and an index
     * outside the range gives a full copy.
     */
    private static JSONArray removeItemArrWithIndex(JSONArray resultArr, int index) throws JSONException {
        JSONArray tempArr = new JSONArray();
        //先拷贝原来的
        if (resultArr != null) {
            for (int i =0; i < resultArr.length(); i++) {
                if (i != index) {
                    tempArr.put(resultArr.get(i));
                }
            }
        }

        return tempArr;
    }


    /**
     * Holds back the last body.sv entry, copies the rest, then appends item and the held entry,
     * with no separator. On a card from createFirstShopTradeCard, title and footer become title,
     * item, footer. A second call gives title, item, item, footer. Rows from
     * createFirstTradeItemCard carry their own bottom line at index 8. Same precondition and
     * in-place result as insertBeforeLastWithLine.
     */
    public static JSONObject insertBeforeLast(JSONObject templateObj,JSONObject item) {
        try {
            JSONObject template = templateObj.optJSONObject("template");
            JSONObject data = template.optJSONObject("data");
            JSONObject body = data.optJSONObject("body");

            //处理结果数组
            JSONArray resultArr = body.optJSONArray("sv");
            //拿掉最后一个Item
            JSONObject last = resultArr.optJSONObject(resultArr.length() - 1);

            JSONArray expectArr = new JSONArray();
            //先拷贝原来的
            if (resultArr != null) {
                for (int i =0; i < resultArr.length() - 1; i++) {
                    expectArr.put(resultArr.get(i));
                }
            }

            //处理Item的添加
            expectArr.put(item);
            expectArr.put(last);

            //重新设置
            body.put("sv", expectArr);
            data.put("body", body);
            template.put("data", data);
            templateObj.put("template", template);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return templateObj;
    }


    /**
     * 第二种店铺商品动态模版
     */
    public static final String secondShopTradeTemplate =
            "{\"header\":{\"groupType\":0,\"title\":\"HEADER_TITLE\",\"summary\":\"HEADER_SUMMARY\",\"groupid\":1269100658712581000},\"template\":{\"data\":{\"body\":{\"cs\":\"box\",\"bc\":\"#FFFFFF\",\"sv\":[{\"cs\":\"lbl\",\"text\":\"SECOND_SHOP_TRADE_TEMPLATE_TEXT\",\"tc\":\"#000000\",\"tfs\":0.57,\"f\":[0.48,0.24,11.04,0.98]},{\"cs\":\"box\",\"bc\":\"#F1F1F1\",\"ac\":\"SECOND_SHOP_TRADE_TEMPLATE_BOTTOM_ACTION\",\"sv\":[{\"f\":[0.48,0,11.04,1.08],\"text\":\"SECOND_SHOP_TRADE_TEMPLATE_BOTTOM_TEXT\",\"cs\":\"lbl\",\"tc\":\"#999999\",\"tfs\":\"0.43\"},{\"url\":\"http://img01.taobaocdn.com/L1/134/623/ftssrvlk/3/6/fa80a37444f78ff98dd4dcb03643dc3c.png\",\"cs\":\"img\",\"ir\":\"at\",\"f\":[11.08,0.31,0.44,0.44]}],\"ds\":\"fix\",\"f\":[0,0,12,1.08]}],\"f\":[0,0,12,\"FIT\"],\"ds\":\"flex\"},\"layout\":\"center\"},\"id\":20014}}";

    /**
     * Row with an image, a box holding a title label and a column of two small labels, and a
     * dotted line at its bottom; it carries no ac of its own.
     */
    public static final String secondShopTradeItemTemplate =
            "{\"cs\":\"box\",\"bc\":\"#FFFFFF\",\"sv\":[{\"url\":\"SECOND_SHOP_TRADE_TEMPLATE_ITEM_IMAGE_URL\",\"cs\":\"img\",\"ir\":\"at\",\"bc\":\"#FFFFFF\",\"f\":[0,0.37,2.24,2.24]},{\"bc\":\"#FFFFFF\",\"f\":[2.7,0.42,8.37,2.08],\"sv\":[{\"cs\":\"lbl\",\"text\":\"SECOND_SHOP_TRADE_TEMPLATE_ITEM_TEXT_ONE\",\"tc\":\"#000000\",\"tfs\":0.5,\"f\":[0,0,5.9,\"FIT\"]},{\"cs\":\"box\",\"bc\":\"#FFFFFF\",\"sv\":[{\"f\":[0,0,\"FIT\",0.6],\"text\":\"SECOND_SHOP_TRADE_TEMPLATE_ITEM_TEXT_TWO\",\"ts\":\"xs\",\"as\":\"fe\",\"cs\":\"lbl\",\"tc\":\"#000000\"},{\"f\":[0,0,\"FIT\",0.6],\"text\":\"SECOND_SHOP_TRADE_TEMPLATE_ITEM_TEXT_THREE\",\"ts\":\"xs\",\"as\":\"fe\",\"cs\":\"lbl\",\"tc\":\"#000000\"}],\"ds\":\"flex\",\"f\":[0,0,2.47,2.08]}],\"fd\":\"row\",\"cs\":\"box\",\"ds\":\"flex\"},{\"cs\":\"line\",\"v\":[[2.67,2.98],[11.04,2.98]],\"ls\":\"dot\",\"lc\":\"#DDDDDD\"}],\"ds\":\"fix\",\"f\":[0.48,0,11.04,3.05]}";


    /**
     * Fills the title label, footer text and footer action; body sv holds those two entries with
     * the footer last. In this template the footer's ac is a plain string value, so the action
     * replaces that string.
     */
    public static JSONObject createSecondShopTradeCard(String headerTitle, String headerSummary,
            String shopTradeTextOne,
            String shopTradeTextTwo, String shopTradeActionBottom) {
        JSONObject object = null;
        try {
            object = JSONObjectInstrumentation.init(secondShopTradeTemplate.replace("HEADER_TITLE", headerTitle)
                                            .replace("HEADER_SUMMARY", headerSummary)
                                            .replace("SECOND_SHOP_TRADE_TEMPLATE_TEXT", shopTradeTextOne)
                                            .replace("SECOND_SHOP_TRADE_TEMPLATE_BOTTOM_TEXT", shopTradeTextTwo)
                                            .replace("SECOND_SHOP_TRADE_TEMPLATE_BOTTOM_ACTION", shopTradeActionBottom));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Fills a secondShopTradeItemTemplate row: itemTextOne the title, itemTextTwo the first small
     * label and itemAction the text of the second small label. No action key is written.
     */
    public static JSONObject createSecondShopTradeItem(String itemImageUrl, String itemTextOne,
            String itemTextTwo,
            String itemAction) {
        JSONObject object = null;
        try {
            object = JSONObjectInstrumentation.init(secondShopTradeItemTemplate.replace("SECOND_SHOP_TRADE_TEMPLATE_ITEM_IMAGE_URL",
                    itemImageUrl)
                                            .replace("SECOND_SHOP_TRADE_TEMPLATE_ITEM_TEXT_ONE", itemTextOne)
                                            .replace("SECOND_SHOP_TRADE_TEMPLATE_ITEM_TEXT_TWO", itemTextTwo)
                                            .replace("SECOND_SHOP_TRADE_TEMPLATE_ITEM_TEXT_THREE", itemAction));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Does the same reordering as insertBeforeLast. With createSecondShopTradeCard's two entries,
     * the first call gives title, item, footer, and each later item lands just above the footer.
     * Rows from createSecondShopTradeItem end in their own dotted line, so no separator is added.
     */
    public static JSONObject appendWithFooter(JSONObject template,JSONObject item) {
        try {
            JSONObject t = template.optJSONObject("template");
            JSONObject data = t.optJSONObject("data");
            JSONObject body = data.optJSONObject("body");

            //处理结果数组
            JSONArray resultArr = body.optJSONArray("sv");
            //拿掉最后一个Item
            JSONObject last = resultArr.optJSONObject(resultArr.length() - 1);

            JSONArray expectArr = new JSONArray();
            //先拷贝原来的
            if (resultArr != null) {
                for (int i = 0; i < resultArr.length() - 1; i++) {
                    expectArr.put(resultArr.get(i));
                }
            }

            //处理Item的添加
            expectArr.put(item);
            expectArr.put(last);
            //重新设置
            body.put("sv", expectArr);
            data.put("body", body);
            t.put("data", data);
            template.put("template", t);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return template;
    }


    /**
     * 优惠券模版
     */
    public static final String couponTemplate =
            "{\"header\":{\"groupType\":0,\"title\":\"HEADER_TITLE\",\"summary\":\"HEADER_SUMMARY\",\"groupid\":1269100658712581000},\"template\":{\"data\":{\"body\":{\"bc\":\"#ffffff\",\"f\":[0,0,12,\"FIT\"],\"sv\":[{\"text\":\"COUPON_TEMPLATE_TEXT\",\"f\":[0.34,0.24,11.4,0.98],\"tc\":\"#000000\",\"tfs\":0.57,\"cs\":\"lbl\"},{\"cs\":\"box\",\"ds\":\"fix\",\"f\":[0,0,12,0.49]}],\"cs\":\"box\",\"ds\":\"flex\"},\"from\":\"\",\"layout\":\"center\"},\"id\":20014}}";
    /**
     * Coupon row: a background image, a row of two labels, a third label below them and a
     * right-hand box whose label carries the ac array. All six placeholders are filled by
     * createCouponItem.
     */
    public static final String couponItemTemplate =
            "{\"ai\":\"ct\",\"f\":[0,0.12,12,2.74],\"sv\":[{\"url\":\"COUPON_TEMPLATE_ITEM_BG\",\"cs\":\"img\",\"f\":[0.28,0,11.44,2.74]},{\"cs\":\"box\",\"ds\":\"flex\",\"fd\":\"row\",\"f\":[1.04,0.46,6.59,1.4],\"sv\":[{\"cs\":\"lbl\",\"text\":\"COUPON_TEMPLATE_ITEM_TEXT_ONE\",\"tfs\":1.13,\"tc\":\"#FFFFFF\",\"f\":[0,0,\"FIT\",1.4]},{\"cs\":\"lbl\",\"text\":\"COUPON_TEMPLATE_ITEM_TEXT_TWO\",\"tfs\":0.35,\"tc\":\"#FFFFFF\",\"f\":[0.35,0,\"FIT\",1.4]}]},{\"cs\":\"lbl\",\"text\":\"COUPON_TEMPLATE_ITEM_TEXT_THREE\",\"tc\":\"#FFFFFF\",\"tfs\":0.35,\"f\":[1.04,1.72,6.59,0.69]},{\"cs\":\"box\",\"ds\":\"flex\",\"jc\":\"center\",\"f\":[8.34,0,3.36,2.74],\"sv\":[{\"cs\":\"lbl\",\"text\":\"COUPON_TEMPLATE_ITEM_TEXT_FOUR\",\"tfs\":0.56,\"as\":\"ct\",\"tc\":\"#ffffff\",\"ac\":[\"COUPON_TEMPLATE_ITEM_ACTION_RIGHT\"],\"f\":[0,0,\"FIT\",2.74]}]}],\"cs\":\"box\",\"ds\":\"fix\"}";

    /**
     * couponSubTitle fills the header summary and couponDesc the single description label. Body sv
     * is that label followed by an empty fixed-height box, and appendFooterInPlace keeps that box
     * last.
     */
    public static JSONObject createCouponCard(String couponTitle, String couponSubTitle,
            String couponDesc) {
        JSONObject object = null;
        try {
            object = JSONObjectInstrumentation.init(couponTemplate.replace("HEADER_TITLE", couponTitle)
                                            .replace("HEADER_SUMMARY", couponSubTitle)
                                            .replace("COUPON_TEMPLATE_TEXT", couponDesc));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * couponNum fills the large label and couponName the small one beside it. couponTime fills the
     * line under them, and couponButtonText fills the right-hand label whose ac takes
     * couponAction.
     */
    public static JSONObject createCouponItem(String imgUrl, String couponNum, String couponName,
            String couponTime,
            String couponButtonText, String couponAction) {
        JSONObject object = null;
        try {
            object = JSONObjectInstrumentation.init(couponItemTemplate.replace("COUPON_TEMPLATE_ITEM_BG", imgUrl)
                                            .replace("COUPON_TEMPLATE_ITEM_TEXT_ONE", couponNum)
                                            .replace("COUPON_TEMPLATE_ITEM_TEXT_TWO", couponName)
                                            .replace("COUPON_TEMPLATE_ITEM_TEXT_THREE", couponTime)
                                            .replace("COUPON_TEMPLATE_ITEM_TEXT_FOUR", couponButtonText)
                                            .replace("COUPON_TEMPLATE_ITEM_ACTION_RIGHT", couponAction));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Does the same reordering as insertBeforeLast. On a coupon card, description and spacer box
     * become description, item, spacer. Each later call adds its item just above the spacer, so
     * items keep the order in which they were added.
     */
    public static JSONObject appendFooterInPlace(JSONObject template,JSONObject item) {
        try {
            JSONObject t = template.optJSONObject("template");
            JSONObject data = t.optJSONObject("data");
            JSONObject body = data.optJSONObject("body");

            //处理结果数组
            JSONArray resultArr = body.optJSONArray("sv");
            //拿掉最后一个Item
            JSONObject last = resultArr.optJSONObject(resultArr.length() - 1);

            JSONArray expectArr = new JSONArray();
            //先拷贝原来的
            if (resultArr != null) {
                for (int i = 0; i < resultArr.length() - 1; i++) {
                    expectArr.put(resultArr.get(i));
                }
            }

            //处理Item的添加
            expectArr.put(item);
            expectArr.put(last);

            //重新设置
            body.put("sv", expectArr);
            data.put("body", body);
            t.put("data", data);
            template.put("template", t);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return template;
    }


    /**
     * Card with one image, a bold label and a second label that carries an ac array; unlike the
     * other cards its body has a set height rather than FIT.
     */
    public static final String tipTemplate =
            "{\"header\":{\"groupType\":0,\"title\":\"HEADER_TITLE\",\"summary\":\"HEADER_SUMMARY\",\"groupid\":1269100658712581000},\"template\":{\"data\":{\"body\":{\"bc\":\"#ffffff\",\"f\":[0,0,12,4.35],\"sv\":[{\"url\":\"TIP_TEMPLATE_IMAGE_URL\",\"cs\":\"img\",\"f\":[1.04,1.04,2.27,2.27]},{\"text\":\"TIP_TEMPLATE_TEXT\",\"f\":[4.17,1.39,7.13,0.68],\"tc\":\"#525252\",\"tfs\":0.5,\"cs\":\"lbl\",\"td\":\"bold\"},{\"text\":\"TIP_TEMPLATE_BUTTON_TEXT\",\"f\":[4.17,2.4,7.13,0.68],\"tc\":\"#1A92ED\",\"tfs\":0.5,\"cs\":\"lbl\",\"ac\":[\"TIP_TEMPLATE_BUTTON_ACTION\"]}],\"cs\":\"box\",\"ds\":\"fix\"},\"from\":\"\",\"layout\":\"center\"},\"id\":20014}}";

    /**
     * Fills the tip card; buttonText is the text of the second label and buttonAction its ac
     * entry. TIP_TEMPLATE_TEXT and TIP_TEMPLATE_BUTTON_TEXT differ after their shared prefix, so
     * each replace matches only its own slot.
     */
    public static JSONObject createTipCard(String headerTitle, String headerSummary,
            String tipTemplateImageUrl,
            String tipTemplateText, String buttonText, String buttonAction) {
        JSONObject object = null;
        try {
            object = JSONObjectInstrumentation.init(tipTemplate.replace("HEADER_TITLE", headerTitle)
                                            .replace("HEADER_SUMMARY", headerSummary)
                                            .replace("TIP_TEMPLATE_IMAGE_URL", tipTemplateImageUrl)
                                            .replace("TIP_TEMPLATE_TEXT", tipTemplateText)
                                            .replace("TIP_TEMPLATE_BUTTON_TEXT", buttonText)
                                            .replace("TIP_TEMPLATE_BUTTON_ACTION", buttonAction)
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * True for null or a zero-length sequence. A string of spaces counts as non-empty, so such a
     * button text keeps its button in createFirstTradeItemCard.
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
