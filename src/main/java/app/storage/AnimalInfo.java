/*
 * Holds app-wide static data: device description strings and lookup tables for an animal learning
 * catalog. The static initializer runs once, when the class is first used, and builds the Android
 * and phone strings from Build fields. populate() then fills three Hashtables: animal name to code
 * groups, category name to member names, and category name to description text. It finishes by
 * taking the animal name set and its size from the code table. Until populate has run, animalNames
 * is null and animalCount is 0, so callers need to run it before reading either.
 */
package app.storage;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

import text.util.TextHelper;

public class AnimalInfo {

    /**
     * debugInfo stays null until populate runs on a device below API 30. The other three strings
     * are built by the static initializer.
     */
    public static String debugInfo, phoneInfo, appVersion, androidInfo;
    /**
     * sdkLevel is read once when the class is loaded. animalCount stays 0 until populate sets it.
     */
    public static int sdkLevel, animalCount;
    public static HashMap<String, AnimalEntry> animalEntries = new HashMap<>();
    public static ArrayList<AnimalEntry> entryList = new ArrayList<>();
    /**
     * Null until populate runs. After that it is a live key view of animalCodes rather than a
     * copy, so later puts into animalCodes also show up here.
     */
    public static Set<String> animalNames;
    /**
     * Raw Hashtable, so reads return Object and need a cast to String. Hashtable throws
     * NullPointerException on a null key or value, so every name and code string put here must be
     * non-null.
     */
    public static Hashtable animalCodes = new Hashtable<>();
    /**
     * Maps a category name to a '|'-joined list of animal names. It shares its twelve keys with
     * descriptions.
     */
    public static Hashtable categories = new Hashtable<>();
    public static Hashtable descriptions = new Hashtable<>();
    /**
     * Position i holds the name for API level i + 1. API 1 gives index 0, "BASE", and API 28 gives
     * index 27, "PIE". The 29 names cover API 1 through 29.
     */
    public static String[] versionNames = {"BASE", "BASE 1.1", "CUPCAKE", "DONUT", "ECLAIR", "ECLAIR_0_1",
            "ECLAIR_MR1", "FROYO", "GINGERBREAD", "GINGERBREAD_MR1", "HONEYCOMB", "HONEYCOMB_MR1",
            "HONEYCOMB_MR2", "ICE_CREAM_SANDWICH", "ICE_CREAM_SANDWICH_MR1", "JELLY_BEAN", "JELLY_BEAN_MR1",
            "JELLY_BEAN_MR2", "KITKAT", "KITKAT_WATCH", "LOLLIPOP", "LOLLIPOP_MR1", "MARSHMALLOW",
            "NOUGAT", "NOUGAT_MR1", "OREO", "OREO_GO", "PIE", "ANDROID_Q"};

    static {

        // Initializer trace: on API 29 the check 29 <= 29 passes and picks versionNames[28],
        // "ANDROID_Q". On API 30 the check fails and "UNKNOWN" is used instead of reading past the
        // end of the array.
        sdkLevel = Build.VERSION.SDK_INT;
        // Newer API levels have no entry in versionNames
        androidInfo = TextHelper.newBuilder("Android: ").append(Build.VERSION.RELEASE).append(" - ")
                .append(sdkLevel <= versionNames.length ? versionNames[sdkLevel - 1] : "UNKNOWN")
                .append(" [api-").append(sdkLevel).append("]").toString();
        // Produces "Phone: " followed by manufacturer, model and product, joined with hyphens.
        phoneInfo = TextHelper.newBuilder("Phone: ").append(Build.MANUFACTURER).append("-")
                .append(Build.MODEL).append("-").append(Build.PRODUCT).toString();
        // Fixed label that becomes the first line of debugInfo.
        appVersion = "Learn Animals version: blessings";

    }

    /**
     * Fills the three tables and derives the name set and count from animalCodes. A second call
     * puts the same keys again. That replaces values rather than adding entries, so animalCount
     * does not grow.
     */
    public static void populate() {

        // Build.VERSION_CODES.R is API 30, so on API 30 and later debugInfo is not assigned here
        // and keeps its prior value, null by default.
        if (sdkLevel < Build.VERSION_CODES.R) {
            // Joins three lines with newlines: the app label, the Android line and the phone line.
            debugInfo = appVersion + "\n" + androidInfo + "\n" + phoneInfo;
        }

        // Each value holds three '|'-separated code groups; the first group may list several codes separated by commas
        animalCodes.put("Anhinga", "aa|ba|ap");
        animalCodes.put("Anteater", "ca|da|ig");
        animalCodes.put("Antelope", "ea|fa|jg");
        animalCodes.put("Armadillo", "ga|ha|kg");
        animalCodes.put("Baboon", "ia|ja|lg");
        // Bear's first group "ka,ma" holds two codes, while its second and third groups hold one
        // code each.
        animalCodes.put("Bear", "ka,ma|la|mg");
        animalCodes.put("Beaver", "na|oa|ng");
        animalCodes.put("Bee", "qa|pa|og");
        animalCodes.put("Bison", "ra|sa|pg");
        animalCodes.put("Blackbird", "ua|ta|qg");
        // Keys can contain spaces and slashes, as here. Category lists name animals with these
        // exact strings, so lookups need the exact text.
        animalCodes.put("Black jaguar/panther", "va|wa|rg");
        animalCodes.put("Bluejay", "ya|xa|sg");
        animalCodes.put("Boar", "za|ab|tg");
        animalCodes.put("Buffalo", "bb|cb|ug");
        animalCodes.put("Bull", "db|eb|vg");
        animalCodes.put("Camel", "fb,hb|gb|wg");
        animalCodes.put("Canary", "jb|ib|xg");
        animalCodes.put("Capybara", "kb|lb|yg");
        animalCodes.put("Cardinal", "nb|mb|zg");
        animalCodes.put("Cat", "ob,qb|pb|al");
        animalCodes.put("Chaffinch", "sb|rb|bl");
        animalCodes.put("Chameleon", "tb|ub|cl");
        animalCodes.put("Cheetah", "vb,xb|wb|dl");
        animalCodes.put("Chimpanzee", "yb|zb|el");
        animalCodes.put("Cow", "ac,cc|bc|fl");
        animalCodes.put("Coyote", "dc|ec|gl");
        animalCodes.put("Coypu", "fc|gc|hl");
        animalCodes.put("Crocodile", "hc|ic|il");
        animalCodes.put("Crow", "kc|jc|jl");
        animalCodes.put("Deer", "lc|mc|kl");
        animalCodes.put("Dog", "nc,pc|oc|ll");
        animalCodes.put("Dolphin", "qc,sc|rc|ml");
        animalCodes.put("Donkey", "tc|uc|nl");
        animalCodes.put("Dove/Pigeon", "vc,xc|wc|ol");
        animalCodes.put("Duck", "yc|zc|pl");
        animalCodes.put("Eagle", "bd|ad|ql");
        animalCodes.put("Elephant", "cd,ed|dd|rl");
        animalCodes.put("Emu", "fd|gd|sl");
        animalCodes.put("Ferret", "hd|id|tl");
        animalCodes.put("Flamingo", "kd|jd|ul");
        animalCodes.put("Fly", "md|ld|vl");
        animalCodes.put("Fox", "nd|od|wl");
        animalCodes.put("Frog", "qd,rd|pd|xl");
        animalCodes.put("Geese/Goose", "sd,ud|td|yl");
        animalCodes.put("Gibbon", "vd|wd|zl");
        animalCodes.put("Giraffe", "xd|yd|am");
        animalCodes.put("Goat", "zd,be|ae|bm");
        animalCodes.put("Gorilla", "ce|de|cm");
        animalCodes.put("Grasshopper", "ee|fe|dm");
        animalCodes.put("Greywagtail", "he|ge|em");
        animalCodes.put("Guineafowl", "ie|je|fm");
        animalCodes.put("Guineapig", "ke|le|gm");
        animalCodes.put("Hamster", "me|ne|hm");
        animalCodes.put("Hawk", "pe|oe|im");
        // The middle group is empty in "qe||jm". The value still has three '|'-separated groups,
        // but the second holds no code. Jaguar, Macaque, Mouse, Owl, Sloth and Warthog have the
        // same shape.
        animalCodes.put("Hedgehog", "qe||jm");
        animalCodes.put("Hen", "re|se|km");
        animalCodes.put("Hippo", "te,ve|ue|lm");
        animalCodes.put("Hoopoe", "xe|we|mm");
        animalCodes.put("Horse", "ye,ah|ze|nm");
        animalCodes.put("Hyena", "bh|ch|om");
        animalCodes.put("Jackal", "dh|eh|pm");
        animalCodes.put("Jaguar", "fh||qm");
        animalCodes.put("Kangaroo", "ih|jh|sm");
        animalCodes.put("Kingfisher", "lh|kh|tm");
        animalCodes.put("Koala", "mh|nh|um");
        animalCodes.put("Lama", "oh|ph|vm");
        animalCodes.put("Lemur", "qh|rh|wm");
        animalCodes.put("Leopard", "sh|th|xm");
        // Lion lists two codes in its first group, "uh,wh", like Bear and Cat.
        animalCodes.put("Lion", "uh,wh|vh|ym");
        animalCodes.put("Loon", "yh|xh|zm");
        animalCodes.put("Lynx", "zh|ai|an");
        animalCodes.put("Macaque", "bi||bn");
        animalCodes.put("Marmot", "ci|di|cn");
        animalCodes.put("Meerkat", "ei|fi|dn");
        animalCodes.put("Mongoose", "gi|hi|en");
        animalCodes.put("Monkey", "ii,ki|ji|fn");
        animalCodes.put("Moose", "li|mi|gn");
        animalCodes.put("Mosquito", "ni|oi|hn");
        animalCodes.put("Mouse", "pi||in");
        animalCodes.put("Nightingale", "ri|qi|jn");
        animalCodes.put("Orangutan", "si|ti|kn");
        animalCodes.put("Orca-Whale", "ui|vi|ln");
        animalCodes.put("Ostrich", "wi,yi|xi|mn");
        animalCodes.put("Otter", "zi|aj|nn");
        animalCodes.put("Owl", "bj||on");
        animalCodes.put("Panda", "cj|dj|pn");
        animalCodes.put("Parrot", "ej,gj|fj|qn");
        animalCodes.put("Peacock", "ij|hj|rn");
        animalCodes.put("Penguin", "jj,lj|kj|sn");
        animalCodes.put("Pig", "mj,oj|nj|tn");
        animalCodes.put("Polarbear", "pj|qj|un");
        animalCodes.put("Porcupine", "rj|sj|vn");
        animalCodes.put("Puma", "tj|uj|wn");
        animalCodes.put("Quail", "vj|wj|xn");
        animalCodes.put("Rabbit", "xj|yj|yn");
        animalCodes.put("Raccoon", "zj|ak|zn");
        animalCodes.put("Rat", "bk|ck|ao");
        animalCodes.put("Redpanda", "dk|ek|bo");
        animalCodes.put("Reindeer", "fk|gk|co");
        animalCodes.put("Rhea", "hk|ik|bp");
        animalCodes.put("Rhino", "jk,lk|kk|eo");
        animalCodes.put("Roe", "mk|nk|fo");
        animalCodes.put("Rooster", "ok,qk|pk|go");
        animalCodes.put("Seagull", "sk|rk|ho");
        animalCodes.put("Sealion", "tk|uk|io");
        animalCodes.put("Sheep", "vk,wk|xk|jo");
        animalCodes.put("Sloth", "yk||ko");
        animalCodes.put("Snake", "zk,bf|af|lo");
        animalCodes.put("Sparrow", "df|cf|mo");
        animalCodes.put("Squirrel", "ef|ff|no");
        animalCodes.put("Swan", "gf|hf|oo");
        animalCodes.put("Tiger", "hg,kf|jf|po");
        animalCodes.put("Turkey", "lf,nf|mf|qo");
        animalCodes.put("Turtle", "of|pf|ro");
        animalCodes.put("Walrus", "qf|rf|so");
        animalCodes.put("Warthog", "sf||to");
        animalCodes.put("Wasp", "tf|uf|uo");
        animalCodes.put("Whale", "vf|wf|vo");
        animalCodes.put("Wolf", "xf,zf|yf|wo");
        animalCodes.put("Yak", "ag|bg|xo");
        animalCodes.put("Zebra", "cg,eg|dg|yo");
        animalCodes.put("Zebu", "fg|gg|zo");


        // Each value is a '|'-joined list of names meant to match animalCodes keys character for
        // character, such as "Geese/Goose" with its slash. List order differs from the order of
        // the animalCodes puts.
        categories.put("FarmAnimals", "Guineafowl|Yak|Zebu|Rhea|Swan|Lama|Bull|Quail|Hamster|Buffalo|Bee|Turkey|Sheep|Rooster|Guineapig|Emu|Geese/Goose|Dove/Pigeon|Donkey|Rabbit|Pig|Horse|Hen|Cow|Duck|Goat|Zebra");
        categories.put("PetAnimals", "Chameleon|Rabbit|Geese/Goose|Horse|Mouse|Dove/Pigeon|Cat|Squirrel|Dog|Parrot");
        // The broadest list, repeating names that also appear elsewhere. For example, Rabbit is in
        // FarmAnimals, PetAnimals, Animals and Herbivores, so a name can belong to several
        // categories at once.
        categories.put("Animals", "Kangaroo|Jaguar|Hippo|Macaque|Moose|Panda|Rat|Reindeer|Warthog|Rabbit|Mouse|Hedgehog|Rhino|Antelope|Deer|Capybara|Koala|Coypu|Porcupine|Bison|Roe|Beaver|Sloth|Bear|Squirrel|Redpanda|Turtle|Mongoose|Otter|Gibbon|Meerkat|Armadillo|Baboon|Raccoon|Orangutan|Marmot|Monkey|Coyote|Chimpanzee|Boar|Lynx|Polarbear|Puma|Lemur|Hyena|Wolf|Black jaguar/panther|Ferret|Leopard|Crocodile|Jackal|Cheetah|Gorilla|Sealion|Zebra|Camel|Tiger|Elephant|Fox|Cat|Dog|Lion|Giraffe|Yak|Zebu|Lama|Bull|Hamster|Buffalo|Sheep|Guineapig|Donkey|Pig|Horse|Cow|Goat|Anteater");
        // Holds a subset of mammal names. Several mammals put into animalCodes, such as Bear or
        // Whale, are not in this list.
        categories.put("Mammals", "Macaque|Rat|Cheetah|Gorilla|Sealion|Zebra|Camel|Tiger|Elephant|Fox|Cat|Dog|Lion|Giraffe|Sheep|Donkey|Pig|Horse|Cow");
        categories.put("Birds", "Parrot|Guineafowl|Owl|Crow|Sparrow|Seagull|Peacock|Nightingale|Loon|Kingfisher|Hoopoe|Hawk|Greywagtail|Geese/Goose|Flamingo|Eagle|Chaffinch|Cardinal|Canary|Bluejay|Blackbird|Ostrich|Rhea|Swan|Quail|Turkey|Rooster|Emu|Dove/Pigeon|Hen|Duck|Anhinga");
        categories.put("Reptiles", "Turtle|Frog|Chameleon|Crocodile|Snake");
        categories.put("Insects", "Fly|Mosquito|Grasshopper|Wasp|Bee");
        categories.put("Herbivores", "Rabbit|Macaque|Giraffe|Rhino|Elephant|Zebra|Donkey|Antelope|Deer|Koala|Coypu|Camel|Bison|Roe|Sloth|Bear|Squirrel");
        categories.put("Carnivores", "Owl|Lynx|Polarbear|Lion|Puma|Lemur|Snake|Tiger|Hyena|Wolf|Fox|Black jaguar/panther|Ferret|Leopard|Crocodile|Jackal|Cheetah");
        categories.put("Omnivores", "Redpanda|Turtle|Mongoose|Otter|Gibbon|Meerkat|Armadillo|Baboon|Raccoon|Anteater|Orangutan|Ostrich|Marmot|Monkey|Coyote|Pig|Chimpanzee|Boar");
        // Sealion appears both here and in Animals, another example of overlapping membership.
        categories.put("AquaticAnimals", "Whale|Orca-Whale|Penguin|Walrus|Dolphin|Sealion");
        categories.put("Rodents", "Beaver|Capybara|Hedgehog|Mouse|Rat|Hamster|Porcupine");

        // Uses the same twelve keys as categories, so one category name looks up both its member
        // list and its text.
        descriptions.put("FarmAnimals", "Domestic allAnimals, such as cattle or horses, raised for home use or for profit, especially on a farm.");
        descriptions.put("PetAnimals", "A pet or companion animal is an animal kept primarily for a person's company, protection, and/or entertainment rather than as a working animal, sport animal, livestock, or laboratory animal.");
        descriptions.put("Animals", "A living organism which feeds on organic matter, typically having specialized sense organs and nervous system and able to respond rapidly.");
        // Built by concatenation. The two '\n' breaks make a three-line text.
        descriptions.put("Mammals", "All mammals are vertebrates (which means they have a backbone or spine)"
                + "\nare endothermic, also known as \u201cwarm-blooded\u201d, can regulate their own body temperature."
                + "\nis distinguished by the possession of hair/fur, females that secrete milk for the nourishment of the young.");
        descriptions.put("Birds", "A warm-blooded egg-laying vertebrate animal distinguished by the possession of feathers, wings, a beak, and typically by being able to fly.");
        // A single literal with one embedded '\n', giving two lines.
        descriptions.put("Reptiles", "Reptiles are cold-blooded vertebrates (have backbones).\nThey have dry skin covered with scales or bony plates and usually lay soft-shelled eggs.");
        // Concatenated like Mammals. The '\n' starts a second line.
        descriptions.put("Insects", "Insects are small animals with six or more legs and a hard outer shell called an exoskeleton."
                + "\nMost have wings and antennae.");
        descriptions.put("Herbivores", "An animal that feeds on plants.");
        descriptions.put("Carnivores", "An animal that feeds on other Animals.");
        descriptions.put("Omnivores", "An animal or person that eats a variety of food of both plant and animal origin.");
        descriptions.put("AquaticAnimals", "An aquatic animal is an animal, either vertebrate or invertebrate, which lives in water for most or all of its life.");
        // The added "\nRodents..." piece gives this description a second line.
        descriptions.put("Rodents", "A rodent is a small furry mammal whose teeth never stop growing."
                + "\nRodents are found on all the major landmasses except Antarctica and on most islands.");

        // Taken only after all animalCodes puts so the view reflects the full table. As a live
        // view it also reflects any later changes.
        animalNames = animalCodes.keySet();
        // A snapshot of the size at this moment. Unlike animalNames, it does not change if
        // animalCodes is modified later.
        animalCount = animalNames.size();

    }
}
