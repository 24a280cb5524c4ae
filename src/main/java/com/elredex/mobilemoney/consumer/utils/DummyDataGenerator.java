/*
 * Builds fixed, in-memory lists of model objects for notices, reviews, merchants, deals and
 * photos, each filled through setters with hard-coded text, numbers and image URLs. Every public
 * static method creates a new ArrayList and new model objects on each call and returns that list,
 * so callers receive their own mutable list and nothing is cached or kept between calls. The
 * methods share no state and need no call order. Only the review list reads from outside the
 * class, pulling its message bodies from Android string resources through the Context it is given.
 * Within one merchant list, two Branch objects are built once and handed to several merchants,
 * while every other object belongs to exactly one list entry.
 */
package com.elredex.mobilemoney.consumer.utils;

import android.content.Context;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.Branch;
import com.elredex.mobilemoney.consumer.model.Deal;
import com.elredex.mobilemoney.consumer.model.Merchant;
import com.elredex.mobilemoney.consumer.model.Notice;
import com.elredex.mobilemoney.consumer.model.Photo;
import com.elredex.mobilemoney.consumer.model.Rating;
import com.elredex.mobilemoney.consumer.model.Review;
import com.elredex.mobilemoney.consumer.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and declares no fields, so it is used without an instance; the default
 * public constructor still exists because none is declared.
 */
public class DummyDataGenerator {
    /**
     * Returns eight Notice objects whose message and date fields are identical. The date is passed
     * as a plain string, so no parsing or format check happens here, and any formatting is left to
     * whoever displays it.
     */
    public static List<Notice> getNoticeList() {
        List<Notice> noticeList = new ArrayList<>();

        // Each entry is built, filled and added to the list before the variable is pointed at the
        // next new object.
        Notice notice = new Notice();
        notice.setMessage("We're having promotions for selected items.");
        notice.setDate("10-10-2017");

        noticeList.add(notice);

        // Reassigning to a fresh Notice keeps the entries separate. Calling the setters again on
        // the previous object would add the same reference eight times, and a later change through
        // one list slot would show in all of them.
        notice = new Notice();
        notice.setMessage("We're having promotions for selected items.");
        notice.setDate("10-10-2017");

        noticeList.add(notice);

        notice = new Notice();
        notice.setMessage("We're having promotions for selected items.");
        notice.setDate("10-10-2017");

        noticeList.add(notice);

        notice = new Notice();
        notice.setMessage("We're having promotions for selected items.");
        notice.setDate("10-10-2017");

        noticeList.add(notice);

        notice = new Notice();
        notice.setMessage("We're having promotions for selected items.");
        notice.setDate("10-10-2017");

        noticeList.add(notice);

        notice = new Notice();
        notice.setMessage("We're having promotions for selected items.");
        notice.setDate("10-10-2017");

        noticeList.add(notice);

        notice = new Notice();
        notice.setMessage("We're having promotions for selected items.");
        notice.setDate("10-10-2017");

        noticeList.add(notice);

        notice = new Notice();
        notice.setMessage("We're having promotions for selected items.");
        notice.setDate("10-10-2017");

        noticeList.add(notice);

        // The list size comes only from how many create-and-add blocks precede this return, eight
        // here.
        return noticeList;
    }

    /**
     * Builds seven reviews, each with its own User as reviewer and its own Rating, and takes the
     * message text from string resources; that is why it needs a Context while the other methods
     * do not. The context is dereferenced for every review, so passing null throws a
     * NullPointerException at the first getString call, before any list is returned.
     */
    public static List<Review> getReviewList(Context context) {
        List<Review> reviewList = new ArrayList<>();

        Review review = new Review();

        // Only first name, last name and profile photo URL are set on the reviewer; any other User
        // fields keep whatever the User constructor leaves in them.
        User user = new User();
        user.setFirstName("Alice");
        user.setLastName("Harper");
        user.setProfilePhotoUrl("https://images.pexels.com/photos/325531/pexels-photo-325531.jpeg?h=350&auto=compress&cs=tinysrgb");

        review.setReviewer(user);

        // Ratings are whole numbers, running 4, 5, 4, 4, 5, 3, 4 across the seven reviews. Their
        // sum is 29, so an average over this list comes to 29 / 7, about 4.14. No bounds are
        // checked here; each value goes straight to setRateValue.
        Rating rating = new Rating();
        rating.setRateValue(4);

        review.setRating(rating);

        // getString resolves the resource against the context's current configuration, so the text
        // follows the device locale when translated versions of the resource exist. Three
        // resources are rotated across the reviews, so the returned list mixes message bodies of
        // different lengths.
        review.setMessage(context.getString(R.string.dummy_super_long_content));

        reviewList.add(review);

        // A new Review, User and Rating are created for every entry. Reusing the earlier objects
        // would make every list slot point at the same reviewer and score.
        review = new Review();

        user = new User();
        user.setFirstName("Brian");
        user.setLastName("Carter");
        user.setProfilePhotoUrl("https://images.pexels.com/photos/447189/pexels-photo-447189.jpeg?h=350&auto=compress&cs=tinysrgb");

        review.setReviewer(user);

        rating = new Rating();
        rating.setRateValue(5);

        review.setRating(rating);

        review.setMessage(context.getString(R.string.dummy_long_content));

        reviewList.add(review);

        review = new Review();

        user = new User();
        user.setFirstName("Clara Mae");
        user.setLastName("Moss");
        // The third and sixth reviewers carry the same profile photo URL, so two list entries load
        // the same image.
        user.setProfilePhotoUrl("https://images.pexels.com/photos/5855/sea-fashion-woman-water.jpg?h=350&auto=compress&cs=tinysrgb");

        review.setReviewer(user);

        rating = new Rating();
        rating.setRateValue(4);

        review.setRating(rating);

        review.setMessage(context.getString(R.string.dummy_short_content));

        reviewList.add(review);

        review = new Review();

        user = new User();
        user.setFirstName("Diana");
        user.setLastName("Moss");
        user.setProfilePhotoUrl("https://images.pexels.com/photos/295821/pexels-photo-295821.jpeg?h=350&auto=compress&cs=tinysrgb");

        review.setReviewer(user);

        rating = new Rating();
        rating.setRateValue(4);

        review.setRating(rating);

        review.setMessage(context.getString(R.string.dummy_super_long_content));

        reviewList.add(review);

        review = new Review();

        user = new User();
        user.setFirstName("Edward");
        user.setLastName("Parker");
        user.setProfilePhotoUrl("https://images.pexels.com/photos/91227/pexels-photo-91227.jpeg?h=350&auto=compress&cs=tinysrgb");

        review.setReviewer(user);

        rating = new Rating();
        rating.setRateValue(5);

        review.setRating(rating);

        review.setMessage(context.getString(R.string.dummy_long_content));

        reviewList.add(review);

        review = new Review();

        user = new User();
        user.setFirstName("Fiona");
        user.setLastName("Quinn");
        user.setProfilePhotoUrl("https://images.pexels.com/photos/5855/sea-fashion-woman-water.jpg?h=350&auto=compress&cs=tinysrgb");

        review.setReviewer(user);

        rating = new Rating();
        // This is the only rating of 3 and the lowest value in the list; every other review scores
        // 4 or 5.
        rating.setRateValue(3);

        review.setRating(rating);

        review.setMessage(context.getString(R.string.dummy_short_content));

        reviewList.add(review);

        review = new Review();

        user = new User();
        user.setFirstName("George");
        user.setLastName("Turner");
        user.setProfilePhotoUrl("https://images.pexels.com/photos/450214/pexels-photo-450214.jpeg?h=350&auto=compress&cs=tinysrgb");

        review.setReviewer(user);

        rating = new Rating();
        rating.setRateValue(4);

        review.setRating(rating);

        review.setMessage(context.getString(R.string.dummy_short_content));

        reviewList.add(review);

        return reviewList;
    }

    /**
     * Returns nine merchants. Each gets a name, a description, a main branch and a main photo URL,
     * and five of them also get a cover photo URL. Both branches are local to this call, so every
     * call builds its own pair, and lists from separate calls share no Branch objects.
     */
    public static List<Merchant> getMerchantList() {
        List<Merchant> merchantList = new ArrayList<>();

        // The two branches carry identical address strings and differ only in their city text.
        // That text holds a place name and a city joined by a comma rather than a city alone.
        Branch melawatiMallBranch = new Branch();
        melawatiMallBranch.setCity("Melawati Mall, Kuala Lumpur");
        melawatiMallBranch.setAddress("Unit 12, 2nd Floor, Sample Tower, 1 Example Road, 00000 Sample City.");

        Branch avenueKMallBranch = new Branch();
        avenueKMallBranch.setCity("Avenue K Mall, Kuala Lumpur");
        avenueKMallBranch.setAddress("Unit 12, 2nd Floor, Sample Tower, 1 Example Road, 00000 Sample City.");

        // Merchants alternate between the two branches. The first, third, fifth and seventh get
        // the second branch built above, and the second, fourth, sixth, eighth and ninth get the
        // first. Because the same Branch reference is passed to several merchants, changing a
        // branch's setters above changes what every merchant that receives it reports.
        Merchant merchant = new Merchant();
        merchant.setName("Boost Juice");
        merchant.setDesc("Boost Juice - the nation’s favorite makers of fresh smoothie and juices! We serve millions of Malaysians our iconic green cups, filled with fruit and veggies deliciousness.");
        merchant.setMainBranch(avenueKMallBranch);
        // Main photo URLs use plain http. On Android releases that block cleartext traffic by
        // default, these images load only if the app's network security configuration permits it.
        merchant.setMainPhotoUrl("http://assets-a.example/images/category/Dining/takeaway/store/boostjuice_shop.jpg");

        merchantList.add(merchant);

        merchant = new Merchant();
        merchant.setName("Shihlin Taiwan Street Snacks");
        // Embedded double quotes are escaped with backslashes, and the text holds a trademark sign
        // and other non-ASCII characters, so the source must be compiled as UTF-8 for them to come
        // through unchanged.
        merchant.setDesc("Thousands of Taiwanese crowd the local night markets in search of their favourite and delicious snacks, and Taipei's Shihlin Night Market is the most famous due to its very wide range of local delicacies in its small streets and alleys. If a snack is nice, you can surely find it in Shihlin! The locals say, \"If Taiwan has it, Shihlin has it.\" With Shihlin Taiwan Street Snacks®, the Taiwanese and us alike can now do the same and enjoy the wonderful street snacks of Taiwan!");
        merchant.setMainBranch(melawatiMallBranch);
        merchant.setMainPhotoUrl("http://assets-a.example/images/category/Dining/takeaway/store/shilin_shop.jpg");
        // Cover photo URLs are set only on the second, third, fourth, fifth and eighth merchants.
        // The rest never call setCoverPhotoUrl, so code reading it must cope with whatever default
        // Merchant holds.
        merchant.setCoverPhotoUrl("https://i.hungrygowhere.com/business/04/5e/11/00/shihlin-taiwan-street-snacks.jpg");

        merchantList.add(merchant);

        merchant = new Merchant();
        merchant.setName("Beard Papa");
        merchant.setDesc("Beard Papa's became a household name since 1999 when Yuji Hirota, a veteran in bakery business, opened the first Beard Papa's store in Osaka, Japan. It has never stopped serving up trays and trays of its unique cream puffs to thousands of people. Although it's been more than 10 years, our mission has remained unchanged, that is to pursue uncompromising quality in serving the World's Best Cream Puffs.");
        merchant.setMainBranch(avenueKMallBranch);
        merchant.setCoverPhotoUrl("https://insideretail.asia/wp-content/uploads/2017/08/Beard-Papa.jpg");
        merchant.setMainPhotoUrl("http://assets-a.example/images/category/Dining/takeaway/store/beardpapa_shop.jpg");

        merchantList.add(merchant);

        merchant = new Merchant();
        merchant.setName("Penang Teochew Chendul");
        // The \n escapes split this description into paragraphs and leave a trailing newline, so a
        // text view showing it gets blank lines between paragraphs and an empty last line unless
        // the text is trimmed.
        merchant.setDesc("Over 70 Years of Heritage\n\nPenang Road Famous TeoChewChendul would not be lasting without the passion of bringing simple happiness to its customers and vision of bringing TeoChewChendul to the world.\n\nRich history comes with major highlights that helped established the brand. There were ups an downs within its journey but Penang Road Famous TeoChewChendul is unstoppable for pursuing its passion and success. And this is only the beginning.\n");
        merchant.setMainBranch(melawatiMallBranch);
        merchant.setMainPhotoUrl("http://assets-a.example/images/category/Dining/takeaway/store/cendol_shop.jpg");
        merchant.setCoverPhotoUrl("http://www.the-mines.com.my/-/media/cma-malls/websites/regional/malaysia/logos_560/p/penang%20road%20famous%20teochew%20chendulpenang%20cendul%202f0aa6ec5cc1642fc8a14a2830892a825560x462.jpg?w=560&h=462&bc=ffffff");

        merchantList.add(merchant);

        merchant = new Merchant();
        // The name uses a typographic apostrophe rather than an ASCII one, so an exact comparison
        // or search written with a plain apostrophe will not match it.
        merchant.setName("Santai YAMCH’A");
        merchant.setDesc("Santai YAMCH’A is a is a modern casual dining concept where friends can enjoy savoury dimsum and a wide range of delicious Malaysian delights in a relaxing modern contemporary setting.\n\nDerived from the combination of the words “Santai” which means relaxation in local vocabulary and “yumcha” which is associated with getting together for dimsum and tea, Santai YAMCH’A is the place where families and friends come together to relax and enjoy an excellent meal.");
        merchant.setMainBranch(avenueKMallBranch);
        merchant.setMainPhotoUrl("http://assets-a.example/images/category/Dining/Restaurant/store/santai_shop.jpg");
        merchant.setCoverPhotoUrl("http://assets-b.example/images/tenant/SantaiSF-600x600.jpg");

        merchantList.add(merchant);

        merchant = new Merchant();
        merchant.setName("Marrybrown");
        // This description also uses typographic quotes and a dash outside ASCII, with spaces
        // inside the closing quotes kept exactly as written.
        merchant.setDesc("A wide variety of tasty meals including Crispy Chicken, Delicious Satay Burger, Nasi Marrybrown, Speciality Wrap, Fish ‘n’ Chips, Mi Kari, Chicken Porridge, finger foods, salads, fun fries and a range of hot and cold beverages and desserts – the only one of its kind in town and really “ something different “ for everyone.");
        merchant.setMainBranch(melawatiMallBranch);
        merchant.setMainPhotoUrl("http://assets-a.example/images/category/Dining/fastfood/store/marrybrown_shop.jpg");

        merchantList.add(merchant);

        merchant = new Merchant();
        merchant.setName("Boat Noodle");
        merchant.setDesc("We bring Thai street food to you! KueyTeowRuer which is commonly known as boat noodle is a delicate dish which originates from the floating markets of Ayutthaya. This inspired dish is aromatic and delicious making it an instant hit with fans.");
        merchant.setMainBranch(avenueKMallBranch);
        merchant.setMainPhotoUrl("http://assets-a.example/images/category/Dining/Restaurant/store/sq18.jpg");

        merchantList.add(merchant);

        merchant = new Merchant();
        merchant.setName("Baba Nyonya by Sambal Chili");
        merchant.setDesc("Inspired by the rich and diverse heritage of Malaysia, Baba Nyonya serves a large selection of local cuisine in a cosy and welcoming environment.");
        merchant.setMainBranch(melawatiMallBranch);
        merchant.setMainPhotoUrl("http://assets-a.example/images/category/Dining/Restaurant/store/sq5.jpg");
        merchant.setCoverPhotoUrl("https://3.bp.blogspot.com/-zFRE3f73etA/U6RVQJDidBI/AAAAAAABASo/FrC2stbkL7g/s1600/DSC03794.JPG");

        merchantList.add(merchant);

        merchant = new Merchant();
        merchant.setName("Sopoong");
        merchant.setDesc("Sopoong Korean restaurant was established in 2011 in Malaysia. \"SOPOONG\"Means \"PICNIC\" in Korean. According to Korean culture, when we go on a picnic, we get excited and Pleased because we get delicious foods and spend valuable time with friends and family.");
        merchant.setMainBranch(melawatiMallBranch);
        merchant.setMainPhotoUrl("http://assets-a.example/images/category/Dining/Restaurant/store/sopoong_shop.jpg");

        merchantList.add(merchant);

        // The list order is the order of the add calls; nothing here sorts by name or branch.
        return merchantList;
    }

    /**
     * Returns eighteen deals built from nine distinct field sets. Entries ten through eighteen
     * repeat entries one through nine field for field, photo URLs included, so any lookup by title
     * or URL finds two matches.
     */
    public static List<Deal> getDealList() {
        List<Deal> dealList = new ArrayList<>();

        Deal deal = new Deal();
        deal.setTitle("Weekend Western Cuisine Deal for 3 People");
        // Original price, discounted price and discount rate are set independently, and nothing
        // here derives one from another. For this deal the values agree, since (100 - 50) / 100
        // gives the 50 stored as the rate.
        deal.setOriginalPrice(100);
        deal.setDiscountedPrice(50);
        deal.setDiscountRate(50);
        // Every deal in the list gets this same description string.
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/8313/food-eating-potatoes-beer-8313.jpg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        // For this entry, (50 - 30) / 50 = 0.4, which matches the stored rate of 40 read as a
        // percentage. The amount in the title is plain text, not tied to the price fields.
        deal.setTitle("RM50 Cash Voucher for Western Food");
        deal.setOriginalPrice(50);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(40);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/70497/pexels-photo-70497.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        // From this entry through the ninth, title, prices, rate and description are the same, and
        // only the photo URL tells the deals apart.
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/262959/pexels-photo-262959.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/376464/pexels-photo-376464.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/205961/pexels-photo-205961.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/298217/pexels-photo-298217.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/37405/food-prawn-asian.jpg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/357809/pexels-photo-357809.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/359993/pexels-photo-359993.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/248444/pexels-photo-248444.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        // This block starts the second copy of the first nine deals, in the same order, so the
        // list is twice as long as the number of distinct deals.
        deal = new Deal();
        deal.setTitle("Weekend Western Cuisine Deal for 3 People");
        deal.setOriginalPrice(100);
        deal.setDiscountedPrice(50);
        deal.setDiscountRate(50);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/8313/food-eating-potatoes-beer-8313.jpg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("RM50 Cash Voucher for Western Food");
        deal.setOriginalPrice(50);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(40);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/70497/pexels-photo-70497.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/262959/pexels-photo-262959.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/376464/pexels-photo-376464.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/205961/pexels-photo-205961.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/298217/pexels-photo-298217.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/37405/food-prawn-asian.jpg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/357809/pexels-photo-357809.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/359993/pexels-photo-359993.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        deal = new Deal();
        deal.setTitle("Weekend Western Food Deal for 1 Person");
        deal.setOriginalPrice(80);
        deal.setDiscountedPrice(30);
        deal.setDiscountRate(20);
        deal.setDescription("No reservation required.");
        deal.setMainPhotoUrl("https://images.pexels.com/photos/248444/pexels-photo-248444.jpeg?w=940&h=650&auto=compress&cs=tinysrgb");

        dealList.add(deal);

        // Callers that count or page through deals see eighteen entries, not nine.
        return dealList;
    }

    /**
     * Returns seven Photo objects that carry only a URL. No other Photo field is set, and nothing
     * in the objects ties them to a merchant, so pairing them with a merchant screen is up to the
     * caller.
     */
    public static List<Photo> getBeardPapaPhotoList() {
        List<Photo> photoList = new ArrayList<>();

        Photo photo = new Photo();
        photo.setUrl("http://2.bp.blogspot.com/-WML9HWMMa6w/U1iJGMr8LYI/AAAAAAAAHWE/zScOfXVl6ig/s1600/Beard+Papa+3.jpg");

        photoList.add(photo);

        photo = new Photo();
        // Several URLs are thumbnail links on a search engine's static image host, and others
        // point at third-party sites, so whether each image loads depends on those remote servers
        // rather than on the app.
        photo.setUrl("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQQxHM8OZtlBLpU1yje5osfLgn6hfhKmTrwzRHUHbePqIjtWUaugQ");

        photoList.add(photo);

        photo = new Photo();
        photo.setUrl("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRSt51mrzzAMd3ELR_TuXXKWikj9yXO0M5haU5uUS6QdLBnhT91LA");

        photoList.add(photo);

        photo = new Photo();
        photo.setUrl("http://www.ioicitymall.com.my/tenant/BEARDPAPA-T.jpg");

        photoList.add(photo);

        photo = new Photo();
        photo.setUrl("http://www.pavilion-kl.com/assets/uploads/S_BeardPapa01_large.jpg");

        photoList.add(photo);

        photo = new Photo();
        photo.setUrl("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcT-5zG3RX6ZVsLWjGvGp4sUqSXU3WgyYSFb8qMlNe15tJWFtk7zeg");

        photoList.add(photo);
        photo = new Photo();
        photo.setUrl("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTeCHZrK6Hkw6SouYydm2vl41g6AcRXeAy9Dql543qSN1SW9kkg");

        photoList.add(photo);

        // The photos come back in the order they were added, and all seven URLs are distinct.
        return photoList;
    }
}
